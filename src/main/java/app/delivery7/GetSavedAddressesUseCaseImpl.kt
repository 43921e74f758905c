package app.delivery7

import featuretoggle.IsFeatureToggleEnabledUseCase
import app.pickup.UserProfileRepository
import app.user.model.UserAddress
import io.reactivex.rxjava3.core.Single
import profile.ProfileRepository

/**
 * Получение адресов, которые привязаны к профилю пользователя
 */
class GetSavedAddressesUseCaseImpl(
    val repository: ProfileRepository,
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
) {
    /** The user's addresses (the default one first); [forceUpdate] asks the server rather than the kept list. */
    fun getAddresses(forceUpdate: Boolean): Single<List<UserAddress>> =
        (repository as UserProfileRepository).getUserAddresses(forceUpdate).first(emptyList())
}
