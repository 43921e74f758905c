/*
 * Tints a drawable after mutate(), so other drawables sharing its constant state keep their own
 * colour.
 */
package images

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/** Tints the drawable with [color]. */
fun Drawable.setTintColor(@ColorInt color: Int) {
    DrawableCompat.setTint(mutate(), color)
}
