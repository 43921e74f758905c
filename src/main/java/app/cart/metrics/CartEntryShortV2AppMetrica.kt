package app.cart.metrics

/**
 * Краткие данные позиции корзины для App Metrica.
 */

data class CartEntryShortV2AppMetrica(
    val id: String,
    val quantity: Int,
    val price: Double?,
)
