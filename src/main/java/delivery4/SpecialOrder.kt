/*
 * Delivery type with an address, an address id, a location, a code and a time slot, each nullable.
 */
package delivery4

import app.delivery.model.TimeSlot
import location.Coordinates

data class SpecialOrder(
    val code: String?,
    override val addressId: String?,
    override val address: String?,
    override val location: Coordinates?,
    val timeSlot: TimeSlot?
) : DeliveryType()
