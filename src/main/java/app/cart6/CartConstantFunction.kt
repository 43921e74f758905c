package app.cart6

import app.cart3.Cart

/**
 * Ignores its input and always returns the cart it was built with, so a banner chain ends with
 * that same cart.
 */
class CartConstantFunction(private val cart: Cart) : eh.i_2<List<*>, Cart> {

    override fun apply(it: List<*>): Cart {
        return cart
    }
}
