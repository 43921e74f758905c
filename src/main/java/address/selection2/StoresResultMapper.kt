package address.selection2

import app.store.Store
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Chooses between sorting by location and filtering by query according to mode.
 */
class StoresResultMapper(
    val query: String,
    val owner: AddressSelectionViewModel,
    val mode: Int,
) : Function<List<Store>, SingleSource<List<Store>>> {

    // Mode 0 sorts by location when the query is blank; any other mode filters by a query of at least 3 characters.
    override fun apply(store: List<Store>): SingleSource<List<Store>> {
        return when (mode) {
            0 -> if (query.isBlank()) {
                owner.sortStoresByLocationUseCase(store, owner.defaultLocation)
            } else {
                // A non-blank query in mode 0 leaves the list unchanged.
                Single.just(store)
            }
            else -> if (query.length >= 3) {
                owner.applyQueryToStoresUseCase(query, store)
            } else {
                Single.just(store)
            }
        }
    }
}
