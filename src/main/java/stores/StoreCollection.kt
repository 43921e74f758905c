/*
 * Holds a reassignable store list; toObservable emits a copy taken at call time.
 */
package stores

import app.store.Store
import io.reactivex.rxjava3.core.Single

class StoreCollection(
    var stores: List<Store>,
) {
    val singleStores: MutableMap<Any, Any> = mutableMapOf()

    fun toObservable(): Single<List<Store>> =
        Single.just(stores.map { it })
}
