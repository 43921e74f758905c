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
            productCode: String,
            additionalOption: AdditionalOption,
            config: CartEntryEventParams
        ): ChangeProductQuantityAction {
            // The first add of a weight product with an empty cart uses minWeight, unless step is
            // larger. Example: step 100 and minWeight 500 give 500 first and 100 after that. Step
            // 1000 and minWeight 500 always give 1000.
            val quantity = when {
                (product.step > (product.minWeight ?: 0)) -> product.step
                product.inCartQuantity == 0 && product.type == ProductType.WEIGHT -> product.minWeight ?: 0
                else -> product.step
            }.let {
                val preOrderInfo = product.preOrderInfo
                val isPreOrder = preOrderInfo?.isPreOrder == false
                // Unless the local isPreOrder flag is set, the amount is capped at
                // maxInCartQuantity. Example: max 10, 8 in cart and step 5 give 2.
                if (!isPreOrder && product.inCartQuantity + it > product.maxInCartQuantity) {
                    product.maxInCartQuantity - product.inCartQuantity
                } else {
                    it
                }
            }
            return ChangeProductQuantityAction(
                product = product,
                newQuantity = quantity,
                productCode = productCode,
                addParams = additionalOption,
                eventParams = CartEntryAnalitycsParams(
                    positionInList = config.listingPosition,
                    screenName = config.screenName,
                    listName = config.listingName,
                    listContext = config.listingContext,
                )
            )
        }
    }
}
