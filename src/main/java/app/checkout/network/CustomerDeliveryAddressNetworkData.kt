package app.checkout.network

import le.b_2

/**
 * Only id is non-null, and any other field may be absent. Coordinates are strings, not numbers.
 * isPrivateHouse and isDefault are nullable Booleans, so treat null as distinct from false.
 */
data class CustomerDeliveryAddressNetworkData(
        @b_2("id")
        var id: String,
        @b_2("formattedAddress")
        var formattedAddress: String?,
        @b_2("addressDescription")
        var addressDescription: String?,
        @b_2("addressName")
        var addressName: String?,
        @b_2("displayName")
        var displayName: String?,
        @b_2("deliveryType")
        var deliveryType: String?,
        @b_2("lon")
        var lon: String?,
        @b_2("lat")
        var lat: String?,
        @b_2("shopId")
        var shopId: String?,
        @b_2("phone")
        var phone: String?,
        @b_2("porch")
        var porch: String?,
        @b_2("floor")
        var floor: String?,
        @b_2("apartmentOffice")
        var apartmentOffice: String?,
        @b_2("intercom")
        var intercom: String?,
        @b_2("privateHouse")
        var isPrivateHouse: Boolean?,
        @b_2("components")
        var components: List<AddressKindNetworkData>?,
        @b_2("defaultAddress")
        var isDefault: Boolean?,
        @b_2("commentToAddress")
        var commentToAddress: String?
)
