package app.cart3

/** A product line that the cart counts: how many are in the cart ([count]) against how many may be ([limit], 0 for no limit). */
interface CartItem {
    val code: String
    val inCartQuantity: Int
    val maxInCartQuantity: Int

    fun count(): Int = inCartQuantity

    fun limit(): Int = maxInCartQuantity
}
