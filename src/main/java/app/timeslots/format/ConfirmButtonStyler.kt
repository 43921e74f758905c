/*
 * Returns a copy of a calendar day, deselected and styled as disabled, with the disabled body text
 * appearance, a transparent color resolved through the Context and a transparent drawable, leaving
 * the input unchanged.
 */
package app.timeslots.format

import android.content.Context
import app.calendar.ui.DayUiModel
import ru.av.vkusomania.R

internal class ConfirmButtonStyler(
    private val context: Context,
    private val confirmButtonTextFormatter: SelectDateTextFormatter
) {

    private val textStyle = R.style.Text_Roboto_Regular_Body_L_Disable_Text_Appearance
    private val backgroundColor = R.color.transparent

    fun applyStyle(day: DayUiModel): DayUiModel {
        return day.copy(
            isSelected = false,
            textAppearance = textStyle,
            backgroundColor = context.getColor(backgroundColor),
            backgroundResId = R.drawable.transparent_background,
        )
    }
}
