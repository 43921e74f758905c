/*
 * Turns the saved-addresses response into app addresses one at a time, choosing the two display
 * lines and putting defaults in place of missing values.
 */
package app.mapping6

import app.checkout.network.UserAddressNetworkData
import app.checkout.network.UserAddressesNetworkResponse
import app.user.model.AddressComponents
import app.user.model.AddressCountry
import app.user.model.UserAddress
import location.Coordinates

/** The user's saved addresses (the server's customers/current family) as the app keeps them; a missing list is empty. */
object UserAddressDeliveryNetworkMapper {

    fun map(response: UserAddressesNetworkResponse): List<UserAddress> = response.addresses.orEmpty().map(::toUserAddress)

    fun toUserAddress(data: UserAddressNetworkData) = with(data) {
        UserAddress(
            id = id,
            addressFirstLine = addressName?.takeIf { it.isNotBlank() } ?: line1,
            addressSecondLine = if (addressName.isNullOrBlank()) "" else formattedAddress,
            coordinates = Coordinates(lat.toDoubleOrNull() ?: 0.0, lon.toDoubleOrNull() ?: 0.0),
            isDefault = defaultAddress == true,
            country = countryIsoCode?.let { AddressCountry(it, "") },
            district = district,
            town = town,
            apartmentOffice = apartmentOffice,
            porch = porch,
            intercom = intercom,
            floor = floor,
            isPrivateHouse = isPrivateHouse,
            formattedAddress = formattedAddress,
            addressComponents = components.orEmpty().map { AddressComponents(it.kind, it.name) },
            commentToAddress = commentToAddress,
        )
    }
}
