package app.cart.item

/** A product's stock as a stamp threshold's check reads it: whether it is sold, how many are in stock and in the cart. */
data class ItemsWrapper(val isAvailable: Boolean, val inStock: Int, val inCart: Int)
