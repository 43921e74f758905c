package app.stores

import io.reactivex.rxjava3.core.Single

/** The stores (app.dispatch2.StoreRepository): loaded once from ShopApi, kept in memory, then filtered. */
interface StoresRepository {
    fun getStores(filters: List<String>, filterFlag: Boolean?, services: Set<String>, serviceFlag: Boolean): Single<*>
}
