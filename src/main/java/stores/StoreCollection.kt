package stores

import app.store.Store
import concurrent.zip.FlowableFromSource
import reactive.operators.ValueSources

class StoreCollection(
    var stores: List<Store>,
) {
    val singleStores: MutableMap<Any, Any> = mutableMapOf()

    /**
     * The list is copied at call time, so later changes to stores don't reach it.
     */
    fun toObservable(): FlowableFromSource =
        ValueSources.just(stores.map { it })
}
