/*
 * Gson model of one saved user address: its formatted text and description, coordinates held as
 * strings, address components, contact and entrance details, several flags and region fields.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

/**
 * Gson fills the private fields by reflection, and they still count in equals, hashCode, toString
 * and copy, but outside code cannot read them. Gson matches the key country.isocode as one literal
 * name that contains a dot, not as a nested country object. Gson can build the object without
 * calling this constructor, so the default nulls and the non-null types are not checked during
 * parsing.
 */
data class UserAddressNetworkData(
    @SerializedName("id")
    val id: String,
    @SerializedName("formattedAddress")
    val formattedAddress: String,
    @SerializedName("addressDescription")
    val addressDescription: String,
    @SerializedName("addressName")
    val addressName: String? = null,
    @SerializedName("deliveryType")
    private val deliveryType: String? = null,
    @SerializedName("displayName")
    private val displayName: String? = null,
    @SerializedName("lat")
    val lat: String,
    @SerializedName("lon")
    val lon: String,
    @SerializedName("shopId")
    private val shopId: String? = null,
    @SerializedName("components")
    val components: List<AddressKindNetworkData>?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("porch")
    val porch: String? = null,
    @SerializedName("floor")
    val floor: String? = null,
    @SerializedName("apartmentOffice")
    val apartmentOffice: String? = null,
    @SerializedName("intercom")
    val intercom: String? = null,
    @SerializedName("privateHouse")
    val isPrivateHouse: Boolean? = null,
    @SerializedName("line1")
    val line1: String,
    @SerializedName("area")
    private val area: String? = null,
    @SerializedName("commentToAddress")
    val commentToAddress: String? = null,
    @SerializedName("callAroundTheClock")
    private val callAroundTheClock: Boolean? = null,
    @SerializedName("defaultAddress")
    val defaultAddress: Boolean? = null,
    @SerializedName("pickupAddress")
    private val isPickupAddress: Boolean? = null,
    @SerializedName("country.isocode")
    val countryIsoCode: String?,
    @SerializedName("district")
    val district: String? = null,
    @SerializedName("town")
    val town: String? = null
)
