/*
 * Effect carrying only the snackbar model to show.
 */
package snackbar

import app.style.CartClearData

data class ShowSnackBar(val snackbarModel: CartClearData) : RootViewEffect()
