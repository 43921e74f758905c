package app.address4

import address.Address
import app.user.model.AddressComponents
import app.user.model.AddressCountry
import app.user.model.UserAddress
import location.Coordinates

/**
 * Класс для маппинга объекта Address в классы приложения
 */
object AddressMapper {

    /**
     * Null text fields become empty strings, while district and town stay nullable. The flat's
     * details are always null, and the address is never the default one.
     */
    /** As below, with the id and the point given one by one (the time slots screen's form). */
    @JvmStatic
    fun map(address: Address, id: String, geoLocation: Coordinates): UserAddress =
        map(address, AddressToUserAddressMapperParams(id, geoLocation))

    @JvmStatic
    fun map(
        address: Address,
        params: AddressToUserAddressMapperParams
    ): UserAddress =
        UserAddress(
            id = params.id,
            addressFirstLine = address.address.orEmpty(),
            addressSecondLine = address.location.orEmpty(),
            coordinates = params.geoLocation,
            isDefault = false,
            country = with(address.country) {
                // A null country still yields an AddressCountry, with both fields empty.
                AddressCountry(
                    isoCode = this?.isoCode.orEmpty(),
                    name = this?.name.orEmpty()
                )
            },
            district = address.district,
            town = address.town,
            apartmentOffice = null,
            porch = null,
            intercom = null,
            floor = null,
            isPrivateHouse = null,
            formattedAddress = address.formattedAddress.orEmpty(),
            addressComponents = address.components.map {
                AddressComponents(
                    kind = it.kind,
                    name = it.name
                )
            },
            commentToAddress = address.commentToAddress
        )
}
