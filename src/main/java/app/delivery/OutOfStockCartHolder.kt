package app.delivery

import app.cart.UnavailableProductsRepository
import app.cart3.CartEntry
import app.screen.args.ProductAvailabilityData
import io.reactivex.rxjava3.core.Flowable
import product.replacement.CartRepository

/**
 * Pairs the unavailable-products and cart repositories: the products a delivery time slot cannot
 * bring, as the out-of-stock screen lists them.
 */
class OutOfStockCartHolder (
        val outOfStockRepository: UnavailableProductsRepository,
        val cartRepository: CartRepository
) {
    /**
     * The unavailable products' details, each with its quantity in the cart; a product taken out of
     * the cart leaves the list, as the cart changes.
     */
    fun fetchProducts(products: List<ProductAvailabilityData>): Flowable<List<CartEntry>> =
        outOfStockRepository.getUnavailableProducts(products).toFlowable()
            .switchMap { unavailable ->
                cartRepository.getCartStore().map { cart ->
                    unavailable.mapNotNull { entry ->
                        val inCart = cart.entries.firstOrNull { it.code == entry.code } ?: return@mapNotNull null
                        entry.copy(inCartQuantity = inCart.inCartQuantity, quantity = inCart.quantity, stampsThreshold = inCart.stampsThreshold)
                    }
                }
            }
}
