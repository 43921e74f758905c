/*
 * Screen effect that carries a CartClearData model for a snackbar; equals and hashCode use only
 * that model, in the same way as ShowAlertDialog.
 */
package app.subscription.presentation

import app.style.CartClearData

internal class ShowSnackBar(val snackBarUiModel: CartClearData) : ScreenEffect() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowSnackBar) return false

        if (snackBarUiModel != other.snackBarUiModel) return false

        return true
    }

    override fun hashCode(): Int {
        return snackBarUiModel.hashCode()
    }

    override fun toString(): String {
        return "ShowSnackBar(snackBarUiModel=$snackBarUiModel)"
    }
}
