/*
 * Turns a product tap into a quantity change for the cart, with listing analytics copied from the
 * event params.
 */
package app.cart.usecase

import analytics.params2.CartEntryEventParams
import app.cart3.CartEntryAnalitycsParams
import app.cart3.ChangeProductQuantityAction
import app.product.Product
import app.product.ProductType
import deliverytype.DeliveryTypeRepository
import option.AdditionalOption
import product.replacement.CartRepository

class CartItemFactory(
    val cartRepository: CartRepository,
    val deliveryTypeRepository: DeliveryTypeRepository,
) {

    companion object {
        fun buildCartItem(
            product: Product,
            productCode: String?,
            additionalOption: AdditionalOption?,
            config: CartEntryEventParams
        ): ChangeProductQuantityAction {
            // A step bigger than the standard weight (null counts as 0) wins. Otherwise an absent
            // weight product starts at its standard weight. Example: minStep 100, standardWeight
            // 500, inCartQuantity 0, WEIGHT gives 500.
            val quantity = when {
                (product.minStep > (product.standardWeight ?: 0)) -> product.minStep
                product.inCartQuantity == 0 && product.productType == ProductType.WEIGHT -> product.standardWeight ?: 0
                else -> product.minStep
            }.let {
                val preOrderInfo = product.preOrderInfo
                val isPreOrder = preOrderInfo?.isPreOrder == true
                // Unless the product is a pre-order, the step is trimmed so the cart never exceeds
                // its maximum. Example: inCartQuantity 3, step 2, max 4 gives 1. With 4 already in
                // the cart, it gives 0.
                if (!isPreOrder && product.inCartQuantity + it > product.maxInCartQuantity) {
                    product.maxInCartQuantity - product.inCartQuantity
                } else {
                    it
                }
            }
            return ChangeProductQuantityAction(
                product = product,
                quantity = quantity,
                stampsThresholdId = productCode,
                additionalOption = additionalOption,
                cartEntryAnalitycsParams = CartEntryAnalitycsParams(
                    listingPosition = config.listingPosition,
                    screenName = config.screenName,
                    listingName = config.listingName,
                    listingContext = config.listingContext,
                )
            )
        }
    }
}
