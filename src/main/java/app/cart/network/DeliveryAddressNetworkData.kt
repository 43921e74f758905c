package app.cart.network

import le.b_2

/**
 * Every field except phone has a default, so phone must always be supplied; lat and lon fall back
 * to 0.0 when not given.
 */
data class DeliveryAddressNetworkData(

    @b_2("id")
    var id: String? = null,

    @b_2("line1")
    var address: String? = null,

    @b_2("commentToAddress")
    var commentToAddress: String? = null,

    @b_2("apartmentOffice")
    var apartmentOffice: String? = null,

    @b_2("floor")
    var floor: String? = null,

    @b_2("porch")
    var porch: String? = null,

    @b_2("intercom")
    var intercom: String? = null,

    @b_2("privateHouse")
    var privateHouse: Boolean? = null,

    @b_2("phone")
    var phone: String,

    @b_2("area")
    var area: String? = null,

    @b_2("lat")
    var lat: Double = 0.0,

    @b_2("lon")
    var lon: Double = 0.0,

    @b_2("displayName")
    var displayName: String? = null
)
