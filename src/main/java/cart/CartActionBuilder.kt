/*
 * Turns a cart into a deferred action that feeds three processors.
 */
package cart

import app.cart3.Cart
import processors.Processor
import reactive.operators.Completable

internal class CartActionBuilder(
    private val cartProcessor: Processor,
    private val cartBonusInfoProcessor: Processor,
    private val postponesProductAction: Processor,
) : CartActionSource {

    /**
     * Runs on each subscription, sending the cart to the cart, bonus-info, then postponed-product
     * processor, in that order.
     */
    fun buildCartAction(cart: Cart): Completable = Completable.fromAction {
        cartProcessor.onNext(cart)
        cartBonusInfoProcessor.onNext(cart)
        postponesProductAction.onNext(cart)
    }
}
