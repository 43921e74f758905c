/*
 * Repository that splits a Coordinates value into latitude and longitude for the timeslot API's
 * shop lookup by sale channel.
 */
package delivery2

import api.TimeslotApi
import location.Coordinates

class DeliveryRepository(
        val deliveryApi: TimeslotApi
) {
    fun getShopsByPoint(saleChannel: String, location: Coordinates) = deliveryApi.getShopsByPoint(saleChannel, location.latitude, location.longitude)
}
