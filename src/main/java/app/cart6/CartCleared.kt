/*
 * Wraps a CartClearData value as a CartEffect subtype.
 */
package app.cart6

import app.style.CartClearData

internal data class CartCleared(
    val data: CartClearData,
) : CartEffect()
