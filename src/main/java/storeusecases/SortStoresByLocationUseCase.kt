package storeusecases

import app.store.Store
import io.reactivex.rxjava3.core.Single
import location.Coordinates
import stores.StoreSorter

/** Orders a list of stores by their distance from a point (the nearest first). */
class SortStoresByLocationUseCase {

    operator fun invoke(stores: List<Store>, location: Coordinates): Single<List<Store>> =
        Single.fromCallable { StoreSorter.sortByLocation(stores, location) }
}
