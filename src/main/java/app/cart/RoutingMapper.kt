/*
 * Turns a Cart into a c_2 by handing it to CartActionBuilder.buildCartAction. Every kind value
 * takes this same path, so kind never changes the result.
 */
package app.cart

import app.cart3.Cart
import cart.CartActionBuilder
import cart.CartActionSource
import eh.i_2
import reactive.operators.c_2

class RoutingMapper(
    val delegate: CartActionSource,
    val kind: Int,
) : i_2<Cart, c_2> {

    override fun apply(o: Cart): c_2 = convert(o)

    fun convert(c: Cart): c_2 = when (kind) {
        0 -> (delegate as CartActionBuilder).buildCartAction(c)
        1 -> (delegate as CartActionBuilder).buildCartAction(c)
        2 -> (delegate as CartActionBuilder).buildCartAction(c)
        else -> (delegate as CartActionBuilder).buildCartAction(c)
    }
}
