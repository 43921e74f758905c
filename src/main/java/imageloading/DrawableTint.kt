package imageloading

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tints the drawable with the colour [color]. */
fun Drawable.tintWith(color: Int) {
    DrawableCompat.setTint(this, color)
}
