/*
 * Parcelable icon action holding a drawable resource id and a colour int, both nullable.
 */
package app.ui.model

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * Описание иконки.
 */
@Parcelize
data class IconUiModel(
    @DrawableRes val iconRes: Int?,
    @ColorInt val color: Int?
) : ActionUiModel() {

    /**
     * Replaces the generated data-class text with an Icon prefix.
     */
    override fun toString(): String = "Icon(iconRes=$iconRes, color=$color)"
}
