package tint

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tints the icon [drawable] with [color]. */
fun setIconColor(drawable: Drawable, color: Int) {
    DrawableCompat.setTint(drawable, color)
}
