/*
 * A parcelable error view state. Its title, message and action text come from resources, the
 * message can also be a plain string, and the optional parts are nullable. withThemeColor copies
 * it with a new theme color.
 */
package app.category.ui

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class Error(
        override val themeColor: Int,
        @StringRes val titleResId: Int,
        @StringRes val errorTitleRes: Int?,
        @StringRes val messageRes: Int?,
        val message: String?,
        @DrawableRes val iconRes: Int,
        @StringRes val actionTextRes: Int?
) : CartViewState() {
    override fun withThemeColor(@ColorInt color: Int): CartViewState {
        return copy(themeColor = color)
    }
}
