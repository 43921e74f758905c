package app.stores.filters

import app.store.filter.StoreFilterCategoryData
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor

/** The store filters last kept by [UpdateStoresFiltersUseCase], and each later change. */
class GetStoresFiltersUseCase(private val filters: BehaviorProcessor<List<StoreFilterCategoryData>>) {
    operator fun invoke(): Flowable<List<StoreFilterCategoryData>> = filters
}
