/*
 * Supplies a function object that wraps each cart state controller action in a new
 * CartControllerAction.
 */
package app.productdetails.cart

import app.productdetail.CartControllerAction
import app.cart.ui.CartStateControllerAction

object CartActionWrapperFactory : Function1<CartStateControllerAction, CartControllerAction> {

    override fun invoke(action: CartStateControllerAction): CartControllerAction {
        return CartControllerAction(action)
    }
}
