/*
 * Carries a product and threshold to remove, with event parameters.
 */
package app.cart4

import analytics.params2.CartEntryEventParams
import app.product.Product

data class RemoveFromCart (
    override val product: Product,
    override val thresholdId: String?,
    val cartEntryEventParams: CartEntryEventParams
): CartAction()
