/*
 * Turns an AddressUiModel back into a domain UserAddress, the reverse of AddressDomainToUiModel.
 */
package app.addresses.model

import app.user.model.AddressCountry
import app.user.model.UserAddress

object AddressUiModelToDomain {

    /**
     * A null id becomes "", and a country is always built, even from two empty strings. The five
     * positional arguments after town are always null.
     */
    @JvmStatic
    fun toAddress(
        source: AddressUiModel
    ) = UserAddress(
        id = source.id ?: "",
        addressFirstLine = source.addressFirstLine,
        addressSecondLine = source.addressSecondLine,
        coordinates = source.location,
        isDefault = source.isDefault,
        country = AddressCountry(
            isoCode = source.countryIsoCode,
            name = source.countryName
        ),
        district = source.district,
        town = source.town,
        null,
        null,
        null,
        null,
        null,
        formattedAddress = source.formattedAddress,
        addressComponents = source.addressComponents,
        commentToAddress = source.commentToAddress
    )
}
