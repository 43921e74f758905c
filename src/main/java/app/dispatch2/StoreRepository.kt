package app.dispatch2

import app.memory.DispatchingMapper
import app.stores.StoresApiHolder
import app.tasks3.FilterProcessorHolder
import concurrent.zip.MappedSingle
import repository.StoresRepository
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
    override fun getStores(filters: List<String>, filterFlag: Boolean?, services: Set<String>, serviceFlag: Boolean): MappedSingle<*> {
        val observable = memorySource.toObservable()

        return MappedSingle(
                MappedSingle(observable, DispatchingMapper(services, serviceFlag, this, 1), 0),
                DispatchFunction(this, filters, filterFlag, 0),
                1
            )
    }
}
