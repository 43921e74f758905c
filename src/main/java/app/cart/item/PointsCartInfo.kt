package app.cart.item

/** The user's stamps as the stamp product details read them: those held, those the cart spends, and whether signed in. */
data class PointsCartInfo(val points: Int, val stampsInCart: Int, val isAuthorized: Boolean)
