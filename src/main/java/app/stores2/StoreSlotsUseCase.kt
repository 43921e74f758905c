package app.stores2

import io.reactivex.rxjava3.core.Single
import concurrent.zip.MappedSingle
import io.reactivex.rxjava3.functions.Function
import app.factory4.TaskFactory
import app.product.query.FilterValue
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
    override fun createTask(filterRequest: ProductLookup, filters: ArrayList<*>): MappedSingle {
        // the toggle result is chained into the stores of the chosen values' ids (the merged DispatchingObserver's kind 20), then counted
        return MappedSingle(isFeatureToggleEnabledUseCase(FeatureToggle.TIMESLOTS_OLD_API).flatMap { storesRepository.getStores(filters.map { (it as FilterValue).id }, null, emptySet(), it) as Single<List<*>> }, Function<List<*>, Int> { it.size }, 1)
    }
}
