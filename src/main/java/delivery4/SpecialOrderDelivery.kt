/*
 * Represents a special-order address delivery as an immutable value keyed by navId. Only address,
 * location, region, timeSlot and navId must be supplied.
 */
package delivery4

import address.Region
import location.Coordinates
import app.delivery.model.TimeSlot

/**
 * By default addressId is null, addressComponents is an empty list, formattedAddress and
 * addressName are empty, and commentToAddress is an empty string.
 */
data class SpecialOrderDelivery(
    override val address: String,
    override val location: Coordinates,
    override val region: Region,
    override val timeSlot: TimeSlot,
    val navId: String,
    override val addressId: String? = null,
    override val addressComponents: List<*> = emptyList<Any>(),
    override val formattedAddress: String = "",
    override val addressName: String = "",
    override val commentToAddress: String? = ""
) : AddressDelivery() {
    /**
     * Prints all ten properties.
     */
    override fun toString(): String =
        "SpecialOrder(address=$address, location=$location, region=$region, addressId=$addressId, " +
            "timeSlot=$timeSlot, navId=$navId, addressComponents=$addressComponents, " +
            "formattedAddress=$formattedAddress, addressName=$addressName, commentToAddress=$commentToAddress)"
}
