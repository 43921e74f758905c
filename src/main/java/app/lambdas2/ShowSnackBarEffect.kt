/*
 * Snackbar effect for uiModel; exitScreenOnShow is fixed at true and, being outside the
 * constructor, takes no part in equality.
 */
package app.lambdas2

import app.module.Effect
import app.style.CartClearData

internal data class ShowSnackBarEffect(val uiModel: CartClearData) : Effect {
    val exitScreenOnShow: Boolean = true

    override fun hashCode(): Int = uiModel.hashCode() * 31 + 1

    override fun toString(): String = "ShowSnackBar(uiModel=$uiModel, exitScreenOnShow=$exitScreenOnShow)"
}
