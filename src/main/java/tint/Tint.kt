package tint

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Tints the icon [drawable] with [color]. */
fun setIconColor(drawable: Drawable, color: Int) {
    DrawableCompat.setTint(drawable, color)
}

/** Tints the view's image with [colors] (the themes collection's more-info arrow). */
fun ImageView.setTint(colors: ColorStateList?) = ImageViewCompat.setImageTintList(this, colors)
