/*
 * Carries a cart entry's fractional quantity, item id and price together.
 */
package app.cart.params

data class CardEntryParams(
    val quantity: Float,
    val itemId: String,
    val itemPrice: Double,
)
