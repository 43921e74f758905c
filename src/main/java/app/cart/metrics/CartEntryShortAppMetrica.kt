/*
 * Holds a cart item's id, quantity and optional price for App Metrica.
 */
package app.cart.metrics

/**
 * Краткие данные позиции корзины для App Metrica.
 */

data class CartEntryShortAppMetrica(
    val id: String,
    val quantity: Int,
    val price: Double?,
) {
    /**
     * When price is null, the productPrice key is left out rather than mapped to null.
     */
    fun toMap(): Map<String, Any> =
        listOfNotNull(
            "itemId" to id,
            "quantity" to quantity,
            price?.let { "productPrice" to price }
        )
            .toMap()
}
