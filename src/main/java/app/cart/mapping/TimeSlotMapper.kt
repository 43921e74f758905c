package app.cart.mapping

import app.cart.network.CartNetworkData
import app.delivery.model.TimeSlot

/** The delivery slot the cart is booked for: none unless the cart carries both of its ends. */
class TimeSlotMapper {
    fun map(cart: CartNetworkData): TimeSlot? {
        val from = cart.timeslotDeliveryStartDate ?: return null
        val to = cart.timeslotDeliveryDateEnd ?: return null
        return TimeSlot(from, to, cart.deliveryAddress?.area, null, cart.warehouseId, "", cart.areaType?.name.orEmpty(),
            false, cart.reactDeliveryMinutes)
    }
}
