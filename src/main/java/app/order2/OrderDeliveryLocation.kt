package app.order2

import le.b_2

/**
 * Each coordinate is nullable on its own, so check lat and lng separately.
 */
data class OrderDeliveryLocation(
    @b_2("lng")
    val lng: Double?,
    @b_2("lat")
    val lat: Double?
) {
    override fun toString(): String {
        return "OrderDeliveryLocationNetworkData(lng=$lng, lat=$lat)"
    }
}
