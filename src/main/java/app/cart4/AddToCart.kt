/*
 * Carries a product to add to the cart, with event parameters and flags, and CartErrorHandler
 * reads isDisableShowMapDialog and isRecommendedBlock to choose how it reacts.
 */
package app.cart4

import analytics.params2.CartEntryEventParams
import app.product.Product
import option.AdditionalOption

data class AddToCart(
    override val product: Product,
    override val thresholdId: String? = null,
    val cartEntryEventParams: CartEntryEventParams,
    val isFirstAddition: Boolean? = null,
    val additionalOption: AdditionalOption? = null,
    val ensureDeliveryType: Boolean = true,
    val isDisableShowMapDialog: Boolean = false,
    val isRecommendedBlock: Boolean = false
): CartAction()
