/*
 * Parcelable text action holding an optional string, a drawable icon id and a colour int, all
 * nullable.
 */
package app.ui.model

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * Описание текста.
 */
@Parcelize
data class TextUiModel(
    val text: String?,
    @DrawableRes val iconRes: Int?,
    @ColorInt val color: Int?
) : ActionUiModel() {

    /**
     * Prints with a Text prefix instead of the class name.
     */
    override fun toString(): String = "Text(text=$text, iconRes=$iconRes, color=$color)"
}
