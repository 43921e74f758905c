package app.cart.metrics

/**
 * Краткие данные позиции корзины для App Metrica.
 */

internal data class CartEntryShortV2AppMetrica(
    val id: String,
    val quantity: Int,
    val price: Double?,
)
