package app.location

import featuretoggle.IsFeatureToggleEnabledUseCase
import app.pickup.UserProfileRepository
import app.user.model.UserAddress
import io.reactivex.rxjava3.core.Single
import profile.ProfileRepository

/**
 * Fetches the saved addresses screen's list over the profile repository (the server's user addresses).
 */
class LoyaltyStatusUseCase(
    val repository: ProfileRepository,
    val isFeatureToggleEnabledUseCase : IsFeatureToggleEnabledUseCase,
) {
    /** The signed-in user's saved addresses, fetched from the server (the default one first). */
    fun getAddresses(): Single<List<UserAddress>> =
        (repository as UserProfileRepository).getUserAddresses(true).firstOrError()
}
