package app.stores2

import app.factory4.DecoderFactory
import app.product.query.ProductLookup
import app.stores.StoresRepository
import reactive.events.EventProcessor

class StoreFilterProvider(val storesRepository: StoresRepository): DecoderFactory {
    /**
     * Every request gets the same in-memory filters source held by the repository.
     */
    override fun createDecoder(filterRequest: ProductLookup): EventProcessor {
        return storesRepository.storesFiltersMemorySource.source
    }
}
