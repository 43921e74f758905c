package app.events7

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** What the delivery type warning shows. */
sealed class WarningDialogState

/** Nothing to show yet. */
object WarningDialogHidden : WarningDialogState()

/** The warning's image (none for a plain one), title, message and the delivery button's text. */
data class WarningDialogContent(
    @DrawableRes val imageRes: Int?,
    @StringRes val title: Int,
    @StringRes val message: Int,
    @StringRes val buttonText: Int,
) : WarningDialogState()
