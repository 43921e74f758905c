/*
 * Reads the stored auth token and the TIMESLOTS_OLD_API toggle together, then hands the pair to
 * SavedAddressesStep along with this provider and the refresh flag. The step receives the whole
 * provider, whose address use cases and dependencies are public fields.
 */
package app.delivery7

import app.user.model.UserAddress
import auth.AuthRepository
import authdata.AuthRepositoryImpl
import io.reactivex.rxjava3.core.Single
import concurrent.zip.MappedSingle
import featuretoggle.IsFeatureToggleEnabledUseCase
import features.FeatureToggle

class SavedAddressesProvider(
    val getSavedAddressesUseCaseImpl: GetSavedAddressesUseCaseImpl,
    val getSavedDeliveryAddressesUseCase: GetSavedDeliveryAddressesUseCase,
    val authRepository: AuthRepository,
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
) {

    /**
     * The stored token and the TIMESLOTS_OLD_API toggle are both read before mapping. refresh
     * is passed through to the step unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    fun getSavedAddresses(refresh: Boolean = false): Single<List<UserAddress>> {
        // firstOrError makes this Single fail if the token stream completes without a value, and
        // the cast requires the AuthRepositoryImpl implementation.
        val filtertoken = (authRepository as AuthRepositoryImpl).loadStoredToken().firstOrError()
        val filterisFeatureToggleEnabledUseCaseTIMESLOTS_OLD_API = isFeatureToggleEnabledUseCase(FeatureToggle.TIMESLOTS_OLD_API)
        // Single.zip emits only once both sources have emitted and fails if either fails, and the
        // result is cast to the address-list type unchecked.
        return MappedSingle(Single.zip(
            filtertoken,
            filterisFeatureToggleEnabledUseCaseTIMESLOTS_OLD_API, ::Pair),
            SavedAddressesStep(this,
                refresh),
            0) as Single<List<UserAddress>>
    }
}
