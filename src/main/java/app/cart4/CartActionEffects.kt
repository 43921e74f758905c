package app.cart4

import app.product.Product
import ru.av.vkusomania.R
import snackbar.ShowDeliverySnackBar
import snackbar.ShowSnackBar
import snackbar.SnackbarBuilder

/**
 * The root screen's snack bars for the product cards' cart buttons (CartPresenter): a product
 * added, no delivery chosen for an add, an add or a remove that failed.
 */
object CartActionEffects {

    fun showCartSnackbar(product: Product) = ShowSnackBar(SnackbarBuilder().apply {
        message = product.name
        titleRes = R.string.cart_snackbar_product_added
        icon = R.drawable.ic_24_checkmark
    }.build())

    /** No delivery chosen yet (a DeliveryTypeException): the snack bar whose button opens the delivery choice, pick-up for alcohol. */
    fun showChooseDelivery(product: Product) = ShowDeliverySnackBar(SnackbarBuilder().apply {
        titleRes = R.string.snackbar_add_to_cart_choose_delivery_title
        buttonTextRes = R.string.snackbar_add_to_cart_choose_delivery_button
    }.build(), product.isAlcohol, product.code)

    fun showAddToCartError(product: Product) = ShowSnackBar(SnackbarBuilder().apply {
        message = product.name
        titleRes = R.string.cart_snackbar_add_error
    }.build())

    fun showRemoveFromCartError() = ShowSnackBar(SnackbarBuilder().apply {
        titleRes = R.string.cart_snackbar_remove_error
    }.build())
}
