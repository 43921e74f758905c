package app.stores2

import io.reactivex.rxjava3.core.Single
import app.checkout.StepMapper
import app.dispatch.DispatchingObserver
import app.factory4.TaskFactory
import app.product.query.ProductLookup
import app.stores.StoresRepository
import features.FeatureToggle
import featuretoggle.IsFeatureToggleEnabledUseCase

/**
 * Ties store slot loading to the TIMESLOTS_OLD_API toggle through IsFeatureToggleEnabledUseCase.
 */
class StoreSlotsUseCase(
    val storesRepository: StoresRepository,
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
): TaskFactory {
    /**
     * Each call builds a fresh nested Single chain, and the filters list is passed on as given.
     */
    override fun createTask(filterRequest: ProductLookup, filters: ArrayList<*>): Single<*> {
        // the toggle result is chained into the filters callback (kind 0), then mapped (kind 1)
        return isFeatureToggleEnabledUseCase(FeatureToggle.TIMESLOTS_OLD_API).flatMap(DispatchingObserver(20, this, filters)).map(StepMapper.STORE_SLOTS)
    }
}
