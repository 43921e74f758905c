package app.cart.item

/** What a stamp threshold's check reads: whether the product is sold, the stamps held (inStock) and those the cart spends (inCart). */
data class ItemsWrapper(val isAvailable: Boolean, val inStock: Int, val inCart: Int)
