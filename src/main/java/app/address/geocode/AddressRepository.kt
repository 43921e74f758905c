package app.address.geocode

import geocode.GeocodeRepository

/**
 * Репозиторий адресов.
 */
internal class AddressRepository(
    val addressNetworkSource: GeocodeRepository,
    val mapper: AddressMapper,
) : AddressGateway
