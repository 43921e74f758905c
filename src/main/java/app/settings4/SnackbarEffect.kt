/*
 * Effect carrying a snackbar's model, emitted to the screen through the view model's effect
 * channel.
 */
package app.settings4

import app.module.Effect
import app.style.CartClearData

data class SnackbarEffect(val snackbarUiModel: CartClearData) : Effect {

    override fun toString(): String {
        return "Snackbar(snackbarUiModel=$snackbarUiModel)"
    }
}
