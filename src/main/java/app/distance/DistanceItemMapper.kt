package app.distance

import app.address.AddressUiModel
import app.user.model.AddressCountry
import app.user.model.UserAddress

object DistanceItemMapper {

    /**
     * A missing id becomes an empty string, and isDefault is always false, so the default flag is
     * never carried through this mapping.
     */
    fun toModel(source: AddressUiModel): UserAddress = UserAddress(
        id = source.id.orEmpty(),
        addressFirstLine = source.address,
        addressSecondLine = source.location,
        coordinates = source.geolocation,
        isDefault = false,
        country = AddressCountry(
            isoCode = source.countryIsoCode,
            name = source.countryName
        ),
        town = source.town,
        district = source.district,
        formattedAddress = source.formattedAddress,
        addressComponents = source.payload,
        commentToAddress = source.commentToAddress,
    )
}
