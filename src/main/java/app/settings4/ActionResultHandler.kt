/*
 * Handles the product-details state returned after a cart action on a stamp product. Kind 0 adds
 * the state's product to the cart with text as the threshold id, and emits a success snackbar
 * effect when text is not blank. Any other kind removes the product with the same threshold id.
 * Both branches go through the owner's cart controller delegate with the same CartEntryEventParams
 * for the stamp product screen. A state that is not ProductDetailsData is ignored.
 */
package app.settings4

import analytics.params2.CartEntryEventParams
import app.analytics.EventScreen
import app.cart4.AddToCart
import app.cart4.RemoveFromCart
import app.store3.StateParcelable
import ru.av.vkusomania.R

class ActionResultHandler(
    val owner: ProductDetailsViewModel,
    private val text: String?,
    private val kind: Int
) : (StateParcelable) -> Unit {

    /**
     * Lets an instance be passed wherever a (StateParcelable) -> Unit callback is expected.
     */
    override fun invoke(action: StateParcelable) {
        handleResult(action)
    }

    private fun handleResult(result: StateParcelable) {
        when (kind) {
            0 -> {
                if (result is ProductDetailsData) {
                    val productData = result
                    val cartActionProcessor = owner.cartControllerActionProcessorDelegate
                    val product = productData.product
                    val thresholdId = text

                    cartActionProcessor.handle(
                        AddToCart(
                            product,
                            thresholdId,
                            CartEntryEventParams(
                                EventScreen.STAMP_PRODUCT_DETAILS.screenName,
                                "ProductWithStamp",
                                "undefined",
                                -1
                            ),
                        )
                    )

                    // With a null or blank threshold id the product is still added, but no
                    // snackbar follows.
                    if (!text.isNullOrBlank()) {
                        val snackBar = ProductDetailsViewModel.createMessage(
                            R.drawable.ic_16_checkmark,
                            R.color.accent_primary,
                            R.string.product_details_stamp_succesfull_add
                        )

                        val snackBarEffect = SnackbarEffect(snackBar)
                        // The snackbar reaches the screen through the owner's effect channel
                        // rather than through state.
                        owner.effectChannel.emit(snackBarEffect)
                    }

                    return
                }
            }

            else -> {
                if (result is ProductDetailsData) {
                    val productData = result
                    val cartActionProcessor = owner.cartControllerActionProcessorDelegate
                    val product = productData.product

                    cartActionProcessor.handle(
                        RemoveFromCart(
                            product = product,
                            thresholdId = text,
                            cartEntryEventParams = CartEntryEventParams(
                                EventScreen.STAMP_PRODUCT_DETAILS.screenName,
                                "ProductWithStamp",
                                "undefined",
                                -1
                            )
                        )
                    )

                    return
                }
            }
        }
    }
}
