/*
 * Loads the profile's addresses with each one's distance from the given point, and yields the
 * first emitted list, or an empty list when none is emitted.
 */
package app.delivery7

import location.Coordinates
import app.extensions.mapItems
import app.pickup.UserProfileRepository

/**
 * Получение адресов, которые привязаны к профилю пользователя
 */
class GetSavedDeliveryAddressesUseCase(
    private val repository: UserProfileRepository
) {

    fun getDeliveryAddresses(address: Coordinates?, forceUpdate: Boolean) =
        repository.getUserAddresses(forceUpdate)
            .mapItems(AddressItemMapper(address, 1))
            .first(emptyList())
}
