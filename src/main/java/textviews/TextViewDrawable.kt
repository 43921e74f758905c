package textviews

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Sets the text's end drawable ([iconEnd], none when null), keeping its other drawables. */
fun TextView.setDrawable(iconEnd: Drawable? = null) {
    val drawables = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], iconEnd, drawables[3])
}
