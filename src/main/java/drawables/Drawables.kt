package drawables

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** This drawable wrapped so that a tint can be set on it on every API level. */
fun Drawable.wrapForTint(): Drawable = DrawableCompat.wrap(this)
