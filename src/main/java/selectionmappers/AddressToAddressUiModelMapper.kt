package selectionmappers

import address.Address
import app.address.AddressUiModel
import location.Coordinates

/**
 * A geocoded address as the delivery map shows it, placed at the point it was found for
 * (MultiLambda's kind 27, moved here).
 */
class AddressToAddressUiModelMapper {

    fun map(address: Address, payload: Coordinates): AddressUiModel {
        return AddressUiModel(
          id = null,
          address = address.address.orEmpty(),
          location = address.location.orEmpty(),
          distance = address.distance,
          geolocation = payload,
          countryIsoCode = address.country?.isoCode.orEmpty(),
          countryName = address.country?.name.orEmpty(),
          district = address.district,
          town = address.town,
          precision = address.precision,
          components = address.components,
          formattedAddress = address.formattedAddress.orEmpty(),
          searchText = address.commentToAddress,
        )
    }
}
