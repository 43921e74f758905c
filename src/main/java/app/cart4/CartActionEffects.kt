package app.cart4

import app.product.Product
import ru.av.vkusomania.R
import snackbar.ShowSnackBar
import snackbar.SnackbarBuilder

/**
 * The root screen's snack bars for the product cards' cart buttons (CartPresenter): a product
 * added, an add or a remove that failed.
 */
object CartActionEffects {

    fun showCartSnackbar(product: Product) = ShowSnackBar(SnackbarBuilder().apply {
        message = product.name
        titleRes = R.string.cart_snackbar_product_added
        icon = R.drawable.ic_24_checkmark
    }.build())

    fun showAddToCartError(product: Product) = ShowSnackBar(SnackbarBuilder().apply {
        message = product.name
        titleRes = R.string.cart_snackbar_add_error
    }.build())

    fun showRemoveFromCartError() = ShowSnackBar(SnackbarBuilder().apply {
        titleRes = R.string.cart_snackbar_remove_error
    }.build())
}
