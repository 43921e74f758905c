/*
 * Keeps the cart repository and a product sync use case; declares no behaviour.
 */
package app.cart.usecase

import app.sync.SyncProductsDataUseCase as FeedCombiner
import product.replacement.CartRepository

class CartProductSync(
    val cartRepository: CartRepository,
    val syncProductsDataUseCase: FeedCombiner,
) {
}
