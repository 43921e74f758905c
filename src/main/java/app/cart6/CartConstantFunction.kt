/*
 * Ignores the emitted list and always returns the Cart given at construction.
 */
package app.cart6

import app.cart3.Cart
import io.reactivex.rxjava3.functions.Function

class CartConstantFunction(private val cart: Cart) : Function<List<*>, Cart> {

    override fun apply(it: List<*>): Cart {
        return cart
    }
}
