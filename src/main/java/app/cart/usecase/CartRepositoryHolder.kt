/*
 * Wraps one CartRepository in a holder that adds no behavior.
 */
package app.cart.usecase

import product.replacement.CartRepository

class CartRepositoryHolder(
    val cartRepository: CartRepository
)
