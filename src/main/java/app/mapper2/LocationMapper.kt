package app.mapper2

import app.order2.OrderDeliveryGeoInfo as NetworkGeoInfo
import app.order2.OrderDeliveryLocation
import app.orders4.OrderDeliveryGeoInfo
import location.Coordinates

/** A delivery's map points as the server sends them: a point without both coordinates is left out, a missing arrival time is 0. */
class LocationMapper {
    fun apply(info: NetworkGeoInfo): OrderDeliveryGeoInfo =
        OrderDeliveryGeoInfo(info.orderId, info.deliveryLocation?.toCoordinates(), info.courierLocation?.toCoordinates(), info.eta ?: 0)

    private fun OrderDeliveryLocation.toCoordinates(): Coordinates? {
        val latitude = lat ?: return null
        val longitude = lng ?: return null
        return Coordinates(latitude, longitude)
    }
}
