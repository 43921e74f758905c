/*
 * Parcelable button action with optional text, style and icon resource ids, and colour ints for
 * text and background; any field may be null.
 */
package app.ui.model

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import kotlinx.parcelize.Parcelize

/**
 * Описание кнопки.
 */
@Parcelize
data class ButtonUiModel(
    val text: String?,
    @StyleRes val styleRes: Int?,
    @DrawableRes val iconRes: Int?,
    @ColorInt val textColor: Int?,
    @ColorInt val bgColor: Int?,
) : ActionUiModel() {

    /**
     * Prints with a short Button prefix instead of the class name.
     */
    override fun toString(): String =
        "Button(text=$text, styleRes=$styleRes, iconRes=$iconRes, textColor=$textColor, bgColor=$bgColor)"
}
