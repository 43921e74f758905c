package app.distance

import android.content.Context
import app.address.AddressUiModel
import app.user.model.UserAddress
import location.DistanceUnit
import address.AddressMatchType
import ru.av.vkusomania.R

class DistanceUnitMapper(context: Context) {

    /**
     * Both unit labels are read once from resources when the mapper is built.
     */
    private val meterUnit = context.getString(R.string.meters_unit)
    private val kilometerUnit = context.getString(R.string.kilometers_unit)

    fun toUiModel(source: UserAddress): AddressUiModel =
        AddressUiModel(
            id = source.id,
            address = source.addressFirstLine,
            location = source.addressSecondLine,
            distance = source
                .distance
                ?.let { distance ->
                    if (distance.convertTo(DistanceUnit.KILOMETERS) < 1.0) {
                        "${distance.convertTo(DistanceUnit.METERS)} $meterUnit"
                    } else {
                        "${distance.convertTo(DistanceUnit.KILOMETERS)} $kilometerUnit"
                    }
                },
            geolocation = source.coordinates,
            countryIsoCode = source.country?.isoCode.orEmpty(),
            countryName = source
                .country
                ?.name
                .orEmpty(),
            district = source.district,
            town = source.town,
            precision = AddressMatchType.EXACT,
            isSelected = null
                ==
                source.id,
            components = "",
            payload = source.addressComponents,
            formattedAddress = source.formattedAddress,
        )
}
