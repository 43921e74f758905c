package app.delivery

import app.cart.UnavailableProductsRepository
import product.replacement.CartRepository

/**
 * Pairs the unavailable-products and cart repositories and declares no logic itself.
 */
class OutOfStockCartHolder (
        val outOfStockRepository: UnavailableProductsRepository,
        val cartRepository: CartRepository
)
