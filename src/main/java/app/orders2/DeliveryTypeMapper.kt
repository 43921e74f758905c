/*
 * Translates the summary delivery type into the order-level delivery type, with one branch of the
 * exhaustive when for each constant.
 */
package app.orders2

import app.order.DeliveryType as OrderDeliveryType
import app.order.summary.DeliveryType

class DeliveryTypeMapper {
    fun mapDeliveryType(source: DeliveryType): OrderDeliveryType {
        val deliveryType = when (source) {
            DeliveryType.DELIVERY_ON_TIME -> OrderDeliveryType.DELIVERY_ON_TIME
            DeliveryType.EXPRESS_DELIVERY -> OrderDeliveryType.EXPRESS_DELIVERY
            // SPECIAL_ORDER and PICKUP both yield PICKUP, so the result cannot be mapped back to
            // its source.
            DeliveryType.SPECIAL_ORDER -> OrderDeliveryType.PICKUP
            DeliveryType.PICKUP -> OrderDeliveryType.PICKUP
        }

        return deliveryType
    }
}
