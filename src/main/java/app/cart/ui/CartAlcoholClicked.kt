package app.cart.ui

/** The cart button of a product sold only in the shop (alcohol) was tapped. */
data class CartAlcoholClicked(val isAlcohol: Boolean) : CartStateControllerAction
