package widget

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Sets a text view's relative compound drawables, keeping each side that is not given. */
object CompoundDrawables {
    fun update(
        view: TextView,
        start: Drawable? = view.compoundDrawablesRelative[0],
        top: Drawable? = view.compoundDrawablesRelative[1],
        end: Drawable? = view.compoundDrawablesRelative[2],
        bottom: Drawable? = view.compoundDrawablesRelative[3],
    ) = view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}
