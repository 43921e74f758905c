package app.cart.ui

/** The cart button's actions that carry nothing: idle, take one off, adding failed, disabled. */
enum class CartSimpleAction : CartStateControllerAction {
    IDLE,
    REMOVE,
    ADD_FAILED,
    DISABLED,
}
