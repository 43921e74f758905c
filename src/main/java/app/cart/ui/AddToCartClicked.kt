package app.cart.ui

/** The cart button was tapped to add the product; [addToPromo] when it is added for a promo. */
data class AddToCartClicked(val addToPromo: Boolean) : CartStateControllerAction
