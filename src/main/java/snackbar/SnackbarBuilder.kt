/*
 * Collects snackbar fields as a view model sets them and turns them into a CartClearData; build
 * reads only the message, title, icon, background and button fields.
 */
package snackbar

import app.style.CartClearData
import app.style.SnackbarColorTheme

/** Builds a snackbar's model (CartClearData) from the fields a view model sets. */
class SnackbarBuilder {
    var icon: Int? = null
    var iconColor: Int? = null
    var message: String? = null
    var titleRes: Int? = null
    var duration: Int = -1
    var isDismissible: Boolean = false
    var backgroundColorRes: Int? = null
    var buttonTextRes: Int? = null

    /**
     * The colour theme is always dark.
     */
    fun build(): CartClearData = CartClearData(
        messageText = message,
        messageResId = titleRes,
        actionResId = buttonTextRes,
        iconResId = icon,
        actionBackgroundResId = backgroundColorRes,
        colorTheme = SnackbarColorTheme.DARK,
    )
}
