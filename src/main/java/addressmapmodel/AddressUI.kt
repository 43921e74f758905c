package addressmapmodel

import app.user.model.UserAddress
import location.Coordinates

/** The address the map's marker stands on: its text, its point and the address book's form of it. */
data class AddressUI(
    val stringValue: String?,
    val location: Coordinates,
    val address: UserAddress,
) {
    constructor(address: UserAddress) : this(address.formattedAddress, address.coordinates, address)
}
