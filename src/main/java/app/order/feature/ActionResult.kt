package app.order.feature

/** Where the order options screen is opened from: the cart or the checkout (its arguments' screen mode). */
enum class ActionResult {
    FOR_CART,
    FOR_CHECKOUT,
}
