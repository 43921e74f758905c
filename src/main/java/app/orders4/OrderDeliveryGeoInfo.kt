/*
 * Holds an order id, optional delivery and courier coordinates, and an eta value.
 */
package app.orders4

import location.Coordinates

data class OrderDeliveryGeoInfo(
    val orderId: Long,
    val deliveryLocation: Coordinates?,
    val courierLocation: Coordinates?,
    val eta: Int
)
