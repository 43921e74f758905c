package app.order2

import le.b_2

/**
 * Both locations and eta are nullable, so a payload may omit any of them.
 */
data class OrderDeliveryGeoInfo(
    @b_2("order_id")
    val orderId: Long,

    @b_2("delivery")
    val deliveryLocation: OrderDeliveryLocation?,

    @b_2("courier")
    val courierLocation: OrderDeliveryLocation?,

    @b_2("eta")
    val eta: Int?,
) {
    override fun toString(): String {
        return "OrderDeliveryGeoInfoNetworkData(orderId=$orderId, deliveryLocation=$deliveryLocation, " +
            "courierLocation=$courierLocation, eta=$eta)"
    }
}
