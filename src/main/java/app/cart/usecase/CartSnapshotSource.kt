/*
 * Keeps the cart repository and declares no behaviour of its own.
 */
package app.cart.usecase

import product.replacement.CartRepository

class CartSnapshotSource(
    val cartRepository: CartRepository,
) {
}
