/*
 * Groups optional tracking, shop and delivery locations with the delivery address.
 */
package app.order.ui

import app.orders4.OrderDeliveryGeoInfo
import location.Coordinates

data class OrderDeliveryGeoInfoArgs(
    val trackingGeoInfo: OrderDeliveryGeoInfo?,
    val shopLocation: Coordinates?,
    val deliveryLocation: Coordinates?,
    val deliveryAddress: String?
)
