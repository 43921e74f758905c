package app.dispatch2

import address.Region
import app.store.Store
import app.store.StoreFeature
import app.stores.StoresApiHolder
import app.tasks3.FilterProcessorHolder
import concurrent.zip.MappedSingle
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.stores.StoresRepository
import stores.StoreCollection

class StoreRepository(
    val memorySource: StoreCollection,
    val networkSource: StoresApiHolder,
    val storesFiltersMemorySource: FilterProcessorHolder,
    val storeNetworkDataToStoreMapper: StoreFeatureMapper,
    val storeOldNetworkDataToStoreMapper: StoreMapper,
    val storeInfoNetworkDataToStoreInfoMapper: StoreDetailsMapper,
    outOfStockNetworkDataMapper: StoreCartMapper
) : StoresRepository {

    /**
     * Cached stores go through DispatchingMapper with services and serviceFlag first, and then
     * through DispatchFunction with filters and filterFlag. Reordering these steps changes which
     * stage sees which input.
     */
    override fun getStores(filters: List<String>, filterFlag: Boolean?, services: Set<String>, serviceFlag: Boolean): MappedSingle {
        val observable = memorySource.toObservable()

        return MappedSingle(
                MappedSingle(observable, Function<List<*>, Single<*>> { loadIfEmpty(it, services, serviceFlag) }, 0),
                Function<List<Store>, List<Store>> { filterByValues(filterStores(it, filterFlag), filters) },
                1
            )
    }

    /** DispatchingMapper's kind 1 for the stores: the cached list, or, when it is empty, the network's. */
    fun loadIfEmpty(stores: List<*>, ids: Set<*>, flag: Boolean): Single<*> {
                val result: Single<*>
                // A non-empty list is passed on unchanged; only an empty one leads to a network
                // request.
                if (stores.isEmpty()) {
                    // An empty id set is sent as null, not as an empty string; ids {a, b} become
                    // "a,b".
                    val idsString = if (ids.isEmpty()) null else ids.joinToString(",")
                    val storesSingle: Single<*>
                    // Without flag every store is requested and the ids are not used.
                    if (!flag) {
                        val response = networkSource.storesApi.getOfflineShopsByChannel(null)
                        val mapped = response.map { it.storeList }
                        storesSingle = mapped.map(StoreMapper2(this, 1))
                    } else {
                        val response = networkSource.storesApi.getShopInfo(idsString, null)
                        storesSingle = response.map(StoreMapper2(this, 2))
                    }
                    val flatMapped = storesSingle.flatMap(StoreMapper2(this, 3) as Function<Any, Single<*>>)
                    result = flatMapped.flatMap(StoreMapper2(this, 4) as Function<Any, Single<*>>)
                } else {
                    result = Single.just(stores)
                }
                return result
    }

    /** DispatchFunction's kind 0 for the stores: a null flag keeps every store, true or false only those whose alcohol pick-up matches it. */
    fun filterStores(stores: List<Store>, flag: Boolean?): List<Store> =
        if (flag == null) stores else stores.filter { store -> store.supportsAlcoholPickUp == flag }

    /**
     * DispatchFunction's kind 0 for the chosen filter values (their ids): the values are grouped by the store's field they
     * name (region, feature, else type); groups combine as AND, values within a group as OR, and no values keep every store.
     */
    fun filterByValues(stores: List<Store>, ids: List<String>): List<Store> {
        val groups = ids.groupBy { id ->
            when {
                Region.entries.any { it.code == id } -> 0
                StoreFeature.entries.any { it.name.lowercase() == id } -> 2
                else -> 1
            }
        }
        return stores.filter { store ->
            val fields = listOf(listOf(store.region.code), listOf(store.type.code.code), store.features.map { it.toString().lowercase() })
            groups.all { (group, values) -> values.any { it in fields[group] } }
        }
    }
}
