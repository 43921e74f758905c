/*
 * Builds a completable that first checks whether the TIMESLOTS_OLD_API feature toggle is enabled,
 * then passes that result to a DispatchFunction holding this use case, the address and the
 * longitude.
 */
package profile4

import app.user.model.UserAddress
import app.dispatch2.DispatchFunction
import featuretoggle.IsFeatureToggleEnabledUseCase
import profile.ProfileRepository
import reactive.operators.CompletableChain
import toggles.FeatureToggle

class AddressTimeslotUseCase(
    val userProfileRepository: ProfileRepository,
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
) {

    /**
     * longitude may be null and is passed on as it is.
     */
    fun loadAddressTimeslots(address: UserAddress, longitude: String?): CompletableChain {
        val fromSource = isFeatureToggleEnabledUseCase.invoke(FeatureToggle.TIMESLOTS_OLD_API)
        // Flat-maps the feature toggle result into a completable
        return CompletableChain(
            5,
            fromSource,
            DispatchFunction(this, address, longitude, 3),
        )
    }
}
