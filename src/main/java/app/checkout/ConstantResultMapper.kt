/*
 * Maps any Cart to the fixed CheckoutData given at construction; every kind returns that value and
 * ignores the cart.
 */
package app.checkout

import app.cart3.Cart
import app.checkout4.CheckoutData
import io.reactivex.rxjava3.functions.Function

internal class ConstantResultMapper(
    private val result: CheckoutData,
    private val kind: Int
) : Function<Cart, Any> {
    override fun apply(cart: Cart): Any = when(kind) {
        0 -> result
        else -> result
    }
}
