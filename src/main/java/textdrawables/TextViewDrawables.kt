package textdrawables

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.TextViewCompat

/** A text view's compound drawables. */
object TextViewDrawables {

    /** Puts [drawable] (or nothing) before the text, at its own size; the other sides are cleared. */
    @JvmStatic
    fun setDrawableLeft(view: TextView, drawable: Drawable?) =
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)

    /** Tints every compound drawable of [view] with [color]. */
    @JvmStatic
    fun setDrawableTint(view: TextView, @ColorInt color: Int) =
        TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(color))
}
