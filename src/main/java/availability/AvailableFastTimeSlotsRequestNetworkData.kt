package availability

import le.b_2

/**
 * Request body with the shop list plus a point given as lat and lng.
 */
internal data class AvailableFastTimeSlotsRequestNetworkData(

    @b_2("shops")
    private val shops: List<ShopRequestNetworkData>,

    @b_2("lat")
    private val lat: Double,

    @b_2("lng")
    private val lng: Double,
)
