package app.cart.ui

/** The cart controller's actions that carry nothing: one more, open the cart, share the balance. */
enum class SimpleAction : CartStateControllerAction {
    INCREMENT,
    IN_CART,
    SHARE,
}
