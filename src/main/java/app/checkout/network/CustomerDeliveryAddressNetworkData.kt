/*
 * Describes one delivery address from JSON. Only the id is non-null; the display text,
 * coordinates, shop, contact and entrance details, the two flags and the components list may all
 * be absent.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys privateHouse and defaultAddress map to isPrivateHouse and isDefault, so the
 * property names can change while the annotations keep the wire keys. Both flags are Boolean?, so
 * a missing value reads as null, not false. lon and lat stay strings.
 */
data class CustomerDeliveryAddressNetworkData(
        @SerializedName("id")
        var id: String,
        @SerializedName("formattedAddress")
        var formattedAddress: String?,
        @SerializedName("addressDescription")
        var addressDescription: String?,
        @SerializedName("addressName")
        var addressName: String?,
        @SerializedName("displayName")
        var displayName: String?,
        @SerializedName("deliveryType")
        var deliveryType: String?,
        @SerializedName("lon")
        var lon: String?,
        @SerializedName("lat")
        var lat: String?,
        @SerializedName("shopId")
        var shopId: String?,
        @SerializedName("phone")
        var phone: String?,
        @SerializedName("porch")
        var porch: String?,
        @SerializedName("floor")
        var floor: String?,
        @SerializedName("apartmentOffice")
        var apartmentOffice: String?,
        @SerializedName("intercom")
        var intercom: String?,
        @SerializedName("privateHouse")
        var isPrivateHouse: Boolean?,
        @SerializedName("components")
        var components: List<AddressKindNetworkData>?,
        @SerializedName("defaultAddress")
        var isDefault: Boolean?,
        @SerializedName("commentToAddress")
        var commentToAddress: String?
)
