/*
 * Adapts CartActionBuilder to the Mapper interface, so mapping a cart yields its deferred
 * processor-feeding action.
 */
package cart

import app.cart3.Cart
import functions.Mapper
import reactive.operators.Completable

internal class CartProcessorAdapter(
    private val processor: CartActionBuilder
) : Mapper<Cart, Completable> {

    override fun apply(source: Cart): Completable = processor.buildCartAction(source)

}
