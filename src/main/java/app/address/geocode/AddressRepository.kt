package app.address.geocode

import geocode.GeocodeRepository

/**
 * Репозиторий адресов.
 */
internal class AddressRepository(
    private val addressNetworkSource: GeocodeRepository,
    private val mapper: AddressMapper,
) : AddressGateway
