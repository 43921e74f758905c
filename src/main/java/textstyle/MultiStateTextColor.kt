package textstyle

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.graphics.ColorUtils

/** Text in [color], and half as opaque while pressed or disabled. */
fun TextView.setMultiStateTextColor(color: Int) {
    val dimmed = ColorUtils.setAlphaComponent(color, android.graphics.Color.alpha(color) / 2)
    setTextColor(
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(dimmed, dimmed, color),
        )
    )
}
