package app.colors

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/** Tints this drawable with [color]. */
fun Drawable.tint(@ColorInt color: Int) = DrawableCompat.setTint(this, color)
