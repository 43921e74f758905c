package app.cart

import io.reactivex.rxjava3.core.Completable
import app.cart3.Cart
import cart.CartActionBuilder
import cart.CartActionSource
import io.reactivex.rxjava3.functions.Function

class RoutingMapper(
    val delegate: CartActionSource,
    val kind: Int,
) : Function<Cart, Completable> {

    override fun apply(o: Cart): Completable = convert(o)

    /**
     * Every kind ends in the same buildCartAction call. The delegate must be a CartActionBuilder
     * or the cast throws.
     */
    fun convert(c: Cart): Completable = when (kind) {
        0 -> (delegate as CartActionBuilder).buildCartAction(c)
        1 -> (delegate as CartActionBuilder).buildCartAction(c)
        2 -> (delegate as CartActionBuilder).buildCartAction(c)
        else -> (delegate as CartActionBuilder).buildCartAction(c)
    }
}
