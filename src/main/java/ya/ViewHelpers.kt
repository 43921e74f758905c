package ya

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Small view helpers of the delivery screens. */
object ViewHelpers {

    /**
     * Puts [start] before and [end] after [textView]'s text, each at its own size, [paddingDp] dp
     * from the text. A null drawable leaves its side empty.
     */
    @JvmStatic
    fun setDrawablesWithPadding(textView: TextView, start: Drawable?, end: Drawable?, paddingDp: Int) {
        start?.setBounds(0, 0, start.intrinsicWidth, start.intrinsicHeight)
        end?.setBounds(0, 0, end.intrinsicWidth, end.intrinsicHeight)
        textView.setCompoundDrawablesRelative(start, null, end, null)
        textView.compoundDrawablePadding = (paddingDp * textView.resources.displayMetrics.density).toInt()
    }
}
