/*
 * Models a scheduled address delivery as an immutable value. It adds area code, price area code,
 * district and town to the AddressDelivery members.
 */
package delivery4

import address.Region
import location.Coordinates
import app.delivery.model.TimeSlot

/**
 * No property has a default, so all thirteen must be passed. addressId, priceAreaCode, district,
 * town and commentToAddress may be null.
 */
data class ToTimeAddressDelivery(
    override val address: String,
    override val location: Coordinates,
    override val region: Region,
    override val addressId: String?,
    override val timeSlot: TimeSlot,
    val areaCode: String,
    val priceAreaCode: String?,
    val district: String?,
    val town: String?,
    override val addressComponents: List<*>,
    override val formattedAddress: String,
    override val addressName: String,
    override val commentToAddress: String?
) : AddressDelivery() {
    /**
     * Prints every property in declaration order.
     */
    override fun toString(): String =
        "ToTime(address=$address, location=$location, region=$region, addressId=$addressId, " +
            "timeSlot=$timeSlot, areaCode=$areaCode, priceAreaCode=$priceAreaCode, district=$district, " +
            "town=$town, addressComponents=$addressComponents, formattedAddress=$formattedAddress, " +
            "addressName=$addressName, commentToAddress=$commentToAddress)"
}
