package app.obrorix.viewholder

import productcard.action.CartControllerAction
import productcard.action.ProductCardAction
import app.cart.ui.AddToCartClicked

/** The promo carousels' card actions on their way to the product card handler (ScreenBinders kind 8, cartActionRewriter). */
fun rewriteCartAction(p1: Any): Any {
    // Only a CartControllerAction that wraps AddToCartClicked is rewritten, with addToPromo
    // forced to true on a copy. Every other action, including other cart controller actions,
    // is returned as the same instance.
    val action = p1 as ProductCardAction
    return if (action is CartControllerAction && action.cartStateControllerAction is AddToCartClicked) {
        val cartController = action.cartStateControllerAction as AddToCartClicked
        action.copy(cartStateControllerAction = cartController.copy(addToPromo = true))
    } else {
        action
    }
}
