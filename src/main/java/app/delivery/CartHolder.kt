/*
 * Holds a CartRepository in a public property and adds no behavior.
 */
package app.delivery

import product.replacement.CartRepository

class CartHolder (
        val cartRepository: CartRepository
)
