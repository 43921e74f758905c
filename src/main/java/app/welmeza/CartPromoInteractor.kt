/*
 * Pulls cart promos from the remote API, maps them with the repository and saves them to its
 * in-memory storage, ending with onErrorComplete.
 */
package app.welmeza

import app.cartpromo.CartPromoRepository
import bh.Completable
import repository.CartPromoRepositoryImpl

class CartPromoInteractor(
    private val cartPromoRepository: CartPromoRepository
) {

    public fun syncCartPromo(): Completable {
        // The injected repository must be a CartPromoRepositoryImpl; any other implementation
        // throws at this cast.
        val repository = cartPromoRepository as CartPromoRepositoryImpl
        return repository.remoteDataSource.api.getCartPromos()
            .map { dataList -> repository.mapCartPromos(dataList) }
            .flatMapCompletable(repository.inMemoryStorage::save)
            .onErrorComplete()
    }
}
