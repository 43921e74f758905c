package app.delivery7

import location.Coordinates
import helpers.NavigationHelper
import profile.ProfileRepository

/**
 * Получение адресов, которые привязаны к профилю пользователя
 */
class GetSavedDeliveryAddressesUseCase(
    private val repository: ProfileRepository
) {

    /**
     * Each address gets its distance from address, or null when address is null. emptyList() is
     * the default value for first.
     */
    fun getDeliveryAddresses(address: Coordinates?, forceUpdate: Boolean) =
        NavigationHelper.mapEach(
            repository.getUserAddresses(forceUpdate),
            AddressItemMapper(address, 1)
        )
            .first(emptyList())
}
