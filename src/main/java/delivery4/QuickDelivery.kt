/*
 * Models an express address delivery as an immutable value. It adds area code, delivery minutes,
 * district, town and a high-load flag to the AddressDelivery members.
 */
package delivery4

import address.Region
import location.Coordinates
import app.delivery.model.TimeSlot

/**
 * Only commentToAddress has a default, an empty string. It also accepts null, so an empty comment
 * and a null comment are different values in equals.
 */
data class QuickDelivery(
    override val address: String,
    override val location: Coordinates,
    override val region: Region,
    override val addressId: String?,
    override val timeSlot: TimeSlot,
    val areaCode: String,
    val minutes: Int,
    val district: String?,
    val town: String?,
    val isHighLoad: Boolean?,
    override val addressComponents: List<*>,
    override val formattedAddress: String,
    override val addressName: String,
    override val commentToAddress: String? = ""
) : AddressDelivery() {
    /**
     * Prints all fourteen properties.
     */
    override fun toString(): String =
        "Quick(address=$address, location=$location, region=$region, addressId=$addressId, " +
            "timeSlot=$timeSlot, areaCode=$areaCode, minutes=$minutes, district=$district, town=$town, " +
            "isHighLoad=$isHighLoad, addressComponents=$addressComponents, formattedAddress=$formattedAddress, " +
            "addressName=$addressName, commentToAddress=$commentToAddress)"
}
