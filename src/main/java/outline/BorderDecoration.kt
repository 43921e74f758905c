package outline

import android.graphics.Paint
import android.graphics.Path

/** A stroked border: the path to draw and the paint to draw it with. */
class BorderDecoration {
    val path = Path()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
}
