package app.delivery7

import app.memory.DispatchingMapper
import app.user.model.UserAddress
import auth.AuthRepository
import concurrent.zip.MappedSingle
import featuretoggle.IsFeatureToggleEnabledUseCase
import features.FeatureToggle
import app.util.view.ViewUtils2

class SavedAddressesProvider(
    val getSavedAddressesUseCaseImpl: GetSavedAddressesUseCaseImpl,
    val getSavedDeliveryAddressesUseCase: GetSavedDeliveryAddressesUseCase,
    val authRepository: AuthRepository,
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
) {

    /**
     * The stored token and the TIMESLOTS_OLD_API toggle are both read before mapping. forceUpdate
     * is passed through to the mapper unchanged.
     */
    fun getSavedAddresses(forceUpdate: Boolean = false): MappedSingle<List<UserAddress>> {
        val filtertoken = authRepository.loadStoredToken()
        val filterisFeatureToggleEnabledUseCaseTIMESLOTS_OLD_API = isFeatureToggleEnabledUseCase(FeatureToggle.TIMESLOTS_OLD_API)
        // The token and toggle are combined so the mapper receives both together along with this
        // provider.
        return MappedSingle(ViewUtils2.combine(
            filtertoken,
            filterisFeatureToggleEnabledUseCaseTIMESLOTS_OLD_API),
            DispatchingMapper(this,
                null,
                forceUpdate,
                4),
            0);
    }
}
