/*
 * Maps a geocoder geo object from the network model into the domain Address. Each field is read
 * through a null-safe chain that starts at source.geoObject, so a missing level yields null for
 * that field instead of failing, and components fall back to an empty list. Only the coordinate
 * parsing can throw, and that is contained inside the geoLocation block. The three constructor
 * mappers are stored as properties, but invoke does not call them.
 */
package app.address.geocode

import app.error3.Logger2
import java.util.regex.Pattern
import location.Coordinates
import ru.av.data.source.network.models.address.GeoObjectNetworkData
import ru.av.data.source.network.models.address.GeocodeNetworkData
import address.Address
import address.AddressComponent
import address.AddressMatchType
import address.Country

/**
 * Преобразует [GeocodeNetworkData.GeoObject] в [Address].
 *
 * @property pointMapper Маппер координат точки.
 * @property countryMapper Маппер страны.
 * @property componentsMapper Маппер компонентов адреса.
 */
internal class AddressMapper internal constructor(
    val pointMapper: PointMapper,
    val countryMapper: CountryMapper,
    val componentsMapper: ComponentsMapper,
) {

    /**
     * With a null geoObject, every nullable field is null, country is null and components is
     * empty. With metaData present but no country, country becomes Country with two empty strings.
     */
    fun invoke(source: GeocodeNetworkData.GeoObject): Address {
        val geoObject = source.geoObject
        return Address(
            address = geoObject?.name,
            location = geoObject?.description,
            geoLocation = geoObject?.point?.let { point ->
                // Значения в строке разделены пробелом и идут в обратном порядке.
                try {
                    // For coordinates "37.6 55.7" the parts are "37.6" and "55.7", which gives
                    // Coordinates(55.7, 37.6). A lone value, doubled spaces or non-numeric text
                    // throw here.
                    val parts = point.coordinates.split(Pattern.compile(" "))
                    Coordinates(parts[1].toDouble(), parts[0].toDouble())
                } catch (e: Throwable) {
                    // Any Throwable is logged, and only geoLocation becomes null while the rest of
                    // the Address is still built.
                    Logger2.error(e)
                    null
                }
            },
            country = geoObject?.metaData?.let { metaData ->
                metaData.address?.countryHolder?.country?.let { country ->
                    Country(country.countryCode ?: "", country.countryName ?: "")
                } ?: Country("", "")
            },
            district = geoObject?.metaData?.address?.countryHolder?.country?.administrativeArea?.localized?.text,
            town = geoObject?.metaData?.address?.countryHolder?.country?.administrativeArea?.localized?.name?.value
                ?: geoObject?.metaData?.address?.countryHolder?.country?.administrativeArea?.name?.value,
            precision = when (geoObject?.metaData?.address?.matchType) {
                // Constants map one to one by name, and a null matchType gives null precision. The
                // when has no else branch, so a new network constant makes this fail to compile.
                GeoObjectNetworkData.AddressNetworkData.MatchType.EXACT -> AddressMatchType.EXACT
                GeoObjectNetworkData.AddressNetworkData.MatchType.NUMBER -> AddressMatchType.NUMBER
                GeoObjectNetworkData.AddressNetworkData.MatchType.NEAR -> AddressMatchType.NEAR
                GeoObjectNetworkData.AddressNetworkData.MatchType.RANGE -> AddressMatchType.RANGE
                GeoObjectNetworkData.AddressNetworkData.MatchType.STREET -> AddressMatchType.STREET
                GeoObjectNetworkData.AddressNetworkData.MatchType.OTHER -> AddressMatchType.OTHER
                null -> null
            },
            components = geoObject?.metaData?.address?.components?.kinds?.map { component ->
                AddressComponent(component.kind, component.name)
            } ?: emptyList(),
            formattedAddress = geoObject?.metaData?.address?.components?.comment
        )
    }
}
