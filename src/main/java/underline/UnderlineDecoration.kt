package underline

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

/** A line under the field, drawn in [activeColor] while active and [defaultColor] otherwise. */
class UnderlineDecoration {
    val path = Path()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    var defaultColor: Int = Color.GRAY
    var activeColor: Int = Color.RED

    fun updateState(isActive: Boolean) {
        paint.color = if (isActive) activeColor else defaultColor
    }
}
