/*
 * Bundles a cart promo observing use case with a product data sync use case that takes Unit.
 */
package app.welmeza

import products.SyncDataUseCase
import usecase.ObserveCartPromoObjectsUseCase

class CartPromoSyncCoordinator(
    private val observeCartPromoObjectsUseCase: ObserveCartPromoObjectsUseCase,
    private val syncProductsDataUseCase: SyncDataUseCase<Unit>
) {
}
