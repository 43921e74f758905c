/*
 * Computes a product's quantity step, or its excess over stock, and sends that amount negated to
 * the cart store as one ChangeProductQuantityAction with the analytics screen and listing fields.
 */
package app.cart.usecase

import io.reactivex.rxjava3.core.Completable
import analytics.params2.CartEntryEventParams
import app.cart.CartStore
import app.cart3.CartEntryAnalitycsParams
import app.cart3.ChangeProductQuantityAction
import app.product.Product
import app.product.ProductType
import product.replacement.CartRepository

class AddToCartUseCase(
    val cartRepository: CartRepository
) {

    fun addToCart(product: Product, stampsThresholdId: String?, params : CartEntryEventParams): Completable {
        // Weight products step by the max weight while the quantity does not exceed it
        val quantity =
            if (product.productType == ProductType.WEIGHT) {
                // Example: standardWeight 500, minStep 100: in cart 700 gives 100, in cart 300
                // gives 500; with no standardWeight both branches give minStep.
                if (product.inCartQuantity > (product.standardWeight ?: product.minStep)) {
                    product.minStep
                } else {
                    product.standardWeight ?: product.minStep
                }
            } else product.minStep


        // Drops the excess over the available quantity, otherwise one step
        val maxQuantity = if (product.inCartQuantity > product.inStockQuantity)
            (product.inCartQuantity - product.inStockQuantity)
        else
            quantity

        // The repository must be a CartStore or the cast throws ClassCastException; the delta is
        // negated, so 12 in cart and 10 in stock sends -2.
        return (cartRepository as CartStore).changeProductQuantity(
            ChangeProductQuantityAction(
                product,
                -maxQuantity,
                stampsThresholdId,
                null,
                CartEntryAnalitycsParams(
                    screenName = params.screenName,
                    listingName = params.listingName,
                    listingContext = params.listingContext,
                    listingPosition = params.listingPosition
                )
            )
        )
    }
}
