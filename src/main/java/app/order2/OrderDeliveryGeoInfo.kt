/*
 * Gson-mapped delivery tracking data for one order, pairing the delivery point and courier
 * position, each an OrderDeliveryLocation, with an eta value.
 */
package app.order2

import com.google.gson.annotations.SerializedName

/**
 * Only orderId is non-null, so callers must handle missing locations and eta.
 */
data class OrderDeliveryGeoInfo(
    @SerializedName("order_id")
    val orderId: Long,

    @SerializedName("delivery")
    val deliveryLocation: OrderDeliveryLocation?,

    @SerializedName("courier")
    val courierLocation: OrderDeliveryLocation?,

    @SerializedName("eta")
    val eta: Int?,
) {
    override fun toString(): String {
        return "OrderDeliveryGeoInfoNetworkData(orderId=$orderId, deliveryLocation=$deliveryLocation, " +
            "courierLocation=$courierLocation, eta=$eta)"
    }
}
