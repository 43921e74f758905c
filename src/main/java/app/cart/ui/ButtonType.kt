package app.cart.ui

/**
 * The cart controller's size, read by index from its styleable (0 = the default).
 */
enum class ButtonType {
    SMALL,
    BIG
}
