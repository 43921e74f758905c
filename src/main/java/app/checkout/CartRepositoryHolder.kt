/*
 * Holds one CartRepository; the secondary constructor ignores its Int argument.
 */
package app.checkout

import product.replacement.CartRepository

internal class CartRepositoryHolder(
    val cartRepository: CartRepository,
) {
    constructor(cartRepository: CartRepository, kind: Int) : this(cartRepository)
}
