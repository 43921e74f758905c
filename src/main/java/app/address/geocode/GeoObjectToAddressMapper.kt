/*
 * Wraps AddressMapper as a plain function type, so it fits wherever a GeoObject-to-Address
 * function is expected.
 */
package app.address.geocode

import ru.av.data.source.network.models.address.GeocodeNetworkData
import address.Address

/**
 * Преобразует [GeocodeNetworkData.GeoObject] в [Address] с помощью [AddressMapper].
 */
internal class GeoObjectToAddressMapper(
    private val mapper: AddressMapper
) : (GeocodeNetworkData.GeoObject) -> Address {

    /**
     * Delegates unchanged, so all null handling comes from AddressMapper.
     */
    override fun invoke(from: GeocodeNetworkData.GeoObject): Address = mapper.invoke(from)
}
