package app.address4

import address.Address
import app.user.model.AddressComponents
import app.user.model.AddressCountry
import app.user.model.UserAddress

/**
 * Класс для маппинга объекта Address в классы приложения
 */
object AddressMapper {

    /**
     * Null text fields become empty strings, while district, city and entrance stay nullable. The
     * ids, oktmo and friendlyName are always null, and showPin is always false.
     */
    @JvmStatic
    fun map(
        address: Address,
        params: AddressToUserAddressMapperParams
    ): UserAddress =
        UserAddress(
            id = params.id,
            address = address.address.orEmpty(),
            apartment = address.location.orEmpty(),
            geoLocation = params.geoLocation,
            showPin = false,
            country = with(address.country) {
                // A null country still yields an AddressCountry, with both fields empty.
                AddressCountry(
                    isoCode = this?.isoCode.orEmpty(),
                    name = this?.name.orEmpty()
                )
            },
            district = address.district,
            city = address.town,
            oktmo = null,
            fiasId = null,
            houseFiasId = null,
            cadastralId = null,
            entranceId = null,
            friendlyName = null,
            fullAddress = address.formattedAddress.orEmpty(),
            addressComponents = address.components.map {
                AddressComponents(
                    kind = it.kind,
                    name = it.name
                )
            },
            entrance = address.commentToAddress
        )
}
