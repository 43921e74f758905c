package profile4

import app.user.model.UserAddress
import app.dispatch2.DispatchFunction
import featuretoggle.IsFeatureToggleEnabledUseCase
import profile.ProfileRepository
import io.reactivex.rxjava3.core.Completable
import features.FeatureToggle

class AddressTimeslotUseCase(
    val userProfileRepository: ProfileRepository,
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
) {

    /**
     * Reads the same TIMESLOTS_OLD_API toggle as ResourceMapper.loadTimeslots. DispatchFunction
     * receives the address and a longitude that may be null.
     */
    fun loadAddressTimeslots(address: UserAddress, longitude: String?): Completable {
        val fromSource = isFeatureToggleEnabledUseCase(FeatureToggle.TIMESLOTS_OLD_API)
        // Flat-maps the feature toggle result into a completable
        return fromSource.flatMapCompletable(DispatchFunction(this, address, longitude, 3))
    }
}
