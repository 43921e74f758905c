/*
 * A second content variant whose toString prints Second(textRes=...) instead of the data-class
 * default.
 */
package togglebutton.ui

import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class SecondTextItem(@StringRes override val textRes: Int) : ToggleContent() {
    override fun toString(): String = "Second(textRes=$textRes)"
}
