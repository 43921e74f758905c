package app.stores2

import app.checkout.StepMapper
import app.dispatch.DispatchingObserver
import app.factory4.TaskFactory
import app.product.query.ProductLookup
import app.stores.StoresRepository
import features.FeatureToggle
import featuretoggle.IsFeatureToggleEnabledUseCase
import concurrent.zip.g_2

/**
 * Ties store slot loading to the TIMESLOTS_OLD_API toggle through IsFeatureToggleEnabledUseCase.
 */
class StoreSlotsUseCase(
    val storesRepository: StoresRepository,
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
): TaskFactory {
    /**
     * Each call builds a fresh nested g_2 chain, and the filters list is passed on as given.
     */
    override fun createTask(filterRequest: ProductLookup, filters: ArrayList<*>): g_2 {
        // the toggle result is chained into the filters callback (kind 0), then mapped (kind 1)
        return g_2(
            g_2(
                isFeatureToggleEnabledUseCase(FeatureToggle.TIMESLOTS_OLD_API),
                DispatchingObserver(20, this, filters),
                0
            ),
            StepMapper.STORE_SLOTS,
            1
        )
    }
}
