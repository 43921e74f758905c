/*
 * Effect carrying a snackbar model, an alcohol flag and a product code.
 */
package snackbar

import app.style.CartClearData

data class ShowDeliverySnackBar(val snackbarModel: CartClearData, val isAlcohol: Boolean, val productCode: String) :
    RootViewEffect()
