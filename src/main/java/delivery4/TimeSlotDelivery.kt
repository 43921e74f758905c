/*
 * Delivery info holding an address, an address id, a location, a code and a nullable time slot.
 */
package delivery4

import app.delivery.model.TimeSlot
import location.Coordinates

data class TimeSlotDelivery(
    override val address: String?,
    override val addressId: String?,
    val code: String?,
    override val location: Coordinates?,
    val timeSlot: TimeSlot?
) : DeliveryInfo() {
    /**
     * toString labels it ToTime instead of the class name.
     */
    override fun toString() =
        "ToTime(address=$address, addressId=$addressId, code=$code, location=$location, timeSlot=$timeSlot)"
}
