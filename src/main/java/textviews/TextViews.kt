package textviews

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Puts the drawables around the text (relative to the text direction); a null side stays empty. */
fun TextView.setDrawables(left: Drawable? = null, top: Drawable? = null, right: Drawable? = null, bottom: Drawable? = null) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom)
}
