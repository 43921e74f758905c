package app.stores.filters

import app.store.filter.StoreFilterCategoryData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.processors.BehaviorProcessor

/** Keeps the store filters that the store locator's filters screen offers. */
class UpdateStoresFiltersUseCase(private val filters: BehaviorProcessor<List<StoreFilterCategoryData>>) {
    operator fun invoke(categories: List<StoreFilterCategoryData>): Completable =
        Completable.fromAction { filters.onNext(categories) }
}
