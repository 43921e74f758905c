package app.profileaddresses

import api.CustomerAddressApi
import app.checkout.network.UserAddressNetworkData
import app.user.model.AddressComponents
import app.user.model.AddressCountry
import app.user.model.UserAddress
import io.reactivex.rxjava3.core.Single
import location.Coordinates

/** The signed-in user's saved addresses, as the address book lists them (the server's customers/current family). */
class GetProfileAddressesUseCase(private val api: CustomerAddressApi) {

    fun execute(): Single<List<UserAddress>> = api.getAddresses().map { response -> response.addresses.orEmpty().map(::toUserAddress) }

    private fun toUserAddress(data: UserAddressNetworkData) = with(data) {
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
