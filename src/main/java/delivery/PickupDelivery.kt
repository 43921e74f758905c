package delivery

import address.Region
import app.delivery.model.TimeSlot
import delivery4.AddressDelivery
import location.Coordinates

/** Pick-up chosen at a shop or pick-up point ([navId]), with its slot. */
data class PickupDelivery(
    override val address: String,
    override val location: Coordinates,
    override val region: Region,
    override val timeSlot: TimeSlot,
    val navId: String,
    override val addressId: String? = null,
    override val addressComponents: List<*> = emptyList<Any>(),
    override val formattedAddress: String = "",
    override val addressName: String = "",
    override val commentToAddress: String? = "",
) : AddressDelivery()
