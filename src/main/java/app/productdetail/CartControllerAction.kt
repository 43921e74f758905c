/*
 * Wraps a cart controller action for the product details screen, comparing and hashing by it; the
 * view model passes it on to its cart handling.
 */
package app.productdetail

import app.cart.ui.CartStateControllerAction

class CartControllerAction(val cartControllerAction: CartStateControllerAction) :
    ProductDetailsAction2() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CartControllerAction) return false
        if (cartControllerAction != other.cartControllerAction) return false
        return true
    }

    override fun hashCode(): Int {
        return cartControllerAction.hashCode()
    }

    override fun toString(): String {
        return "CartControllerAction(cartControllerAction=$cartControllerAction)"
    }

}
