package app.checkout

import app.cart3.Cart
import app.checkout4.CheckoutData
import eh.i_2

internal class ConstantResultMapper(
    private val result: CheckoutData,
    private val kind: Int
) : i_2<Cart, Any> {
    /**
     * The cart is ignored, and every kind returns the same result.
     */
    override fun apply(cart: Cart): Any = when(kind) {
        0 -> result
        else -> result
    }
}
