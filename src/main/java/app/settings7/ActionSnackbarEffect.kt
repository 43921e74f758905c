/*
 * Theme action carrying the styled label and icon data built for an action snackbar.
 */
package app.settings7

import app.style.CartClearData

data class ActionSnackbarEffect(
    val actionSnackbarUiModel: CartClearData
) : ThemeAction() {
    override fun toString(): String = "ActionSnackbar(actionSnackbarUiModel=$actionSnackbarUiModel)"
}
