/*
 * Turns one delivery address from the server into the app's UserAddress. The two display lines
 * come from whichever name is present, and country, district and town are left null.
 */
package app.mapping6

import app.checkout.network.CustomerDeliveryAddressNetworkData
import app.user.model.AddressComponents
import app.user.model.UserAddress
import location.Coordinates

/** A delivery address of the user (the server's occ/api/customer/address family) as the app keeps it. */
object UserAddressNetworkMapper {

    fun map(data: CustomerDeliveryAddressNetworkData) = with(data) {
        val formatted = formattedAddress.orEmpty()
        // A missing or blank addressName falls back to displayName. If both are blank, name is
        // null.
        val name = addressName?.takeIf { it.isNotBlank() } ?: displayName?.takeIf { it.isNotBlank() }
        // With the name "Home", the lines are "Home" and the formatted address. With no name, they
        // are the formatted address and the description. A lat or lon that is missing or
        // unparseable becomes 0.0.
        UserAddress(
            id = id,
            addressFirstLine = name ?: formatted,
            addressSecondLine = if (name == null) addressDescription.orEmpty() else formatted,
            coordinates = Coordinates(lat?.toDoubleOrNull() ?: 0.0, lon?.toDoubleOrNull() ?: 0.0),
            isDefault = isDefault == true,
            country = null,
            district = null,
            town = null,
            apartmentOffice = apartmentOffice,
            porch = porch,
            intercom = intercom,
            floor = floor,
            isPrivateHouse = isPrivateHouse,
            formattedAddress = formatted,
            addressComponents = components.orEmpty().map { AddressComponents(it.kind, it.name) },
            commentToAddress = commentToAddress,
        )
    }
}
