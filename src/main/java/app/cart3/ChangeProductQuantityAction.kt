package app.cart3

import action.Action
import app.product.Product
import option.AdditionalOption

data class ChangeProductQuantityAction(
    val product: Product,
    val quantity: Int,
    val stampsThresholdId: String?,
    val additionalOption: AdditionalOption?,
    val cartEntryAnalitycsParams: CartEntryAnalitycsParams?
) : Action {
    val productCode: String = product.code
    /**
     * An option-only change leaves the limit at maxInCartQuantity without adding quantity.
     */
    val quantityLimit: Int = if (additionalOption != null && additionalOption.isOptionChangedOnlyEvent) {
        product.maxInCartQuantity
    } else {
        // Otherwise the matching stamps threshold's inCartQuantity, or the product's inCartQuantity
        // if none matches, is raised by quantity. For example, a limit of 5 and quantity 2 give 7.
        val limit = if (stampsThresholdId != null) {
            val stampsQuantityLimit = product.thresholds
                ?.firstOrNull { it.id == stampsThresholdId }
                ?.inCartQuantity

            stampsQuantityLimit ?: product.inCartQuantity
        } else {
            product.inCartQuantity
        }
        limit + quantity
    }
}
