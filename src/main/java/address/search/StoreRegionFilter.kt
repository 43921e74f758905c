/*
 * Store search step chosen by case index: 0 keeps stores whose region is among the argument
 * regions, and any other index loads all stores, filters them that way, then applies the query
 * text.
 */
package address.search

import app.screen.args.StoreArguments
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.store.Store

class StoreRegionFilter(
    val viewModel: SearchViewModel,
    val regions: StoreArguments,
    val caseIndex: Int
) : Function<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        when (caseIndex) {
            0 -> {
                val stores = (t as List<*>)
                // An empty region set keeps every store
                return Single.just(stores.filter {
                    val store = it as Store
                    // For example regions {A, B} keep a store in region A and drop one in region
                    // C.
                    regions.regions.ifEmpty { null }
                        ?.contains(store.region)
                        ?: true
                })
            }
            else -> return with(viewModel) {
                getStoresUseCase()
                    .flatMap { StoreRegionFilter(this, regions, 0).apply(it) as Single<List<Store>> }
                    .flatMap { stores -> applyQueryToStoresUseCase(t as String, stores) }
            }
        }
    }


}
