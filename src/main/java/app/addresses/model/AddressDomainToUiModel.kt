/*
 * Copies a domain UserAddress into the AddressUiModel used on screen, field by field. Coordinates
 * become location, and a missing country becomes an empty ISO code and an empty name.
 */
package app.addresses.model

import app.user.model.UserAddress

object AddressDomainToUiModel {

    @JvmStatic
    fun toUiModel(
        source: UserAddress
    ) = AddressUiModel(
        id = source.id,
        addressFirstLine = source.addressFirstLine,
        addressSecondLine = source.addressSecondLine,
        location = source.coordinates,
        isDefault = source.isDefault,
        countryIsoCode = source.country?.isoCode.orEmpty(),
        countryName = source.country?.name.orEmpty(),
        district = source.district,
        town = source.town,
        formattedAddress = source.formattedAddress,
        addressComponents = source.addressComponents,
        commentToAddress = source.commentToAddress
    )
}
