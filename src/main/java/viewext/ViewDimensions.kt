package viewext

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/** This many dp in pixels on [context]'s screen. */
fun Int.dpToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics)

/** Sets the start margin when [start] is given; the other margins stay. */
fun View.updateMargins(start: Int?) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    start ?: return
    params.marginStart = start
    layoutParams = params
}

/** Sets the start padding; the other paddings stay. */
fun View.updatePaddings(start: Int) {
    setPaddingRelative(start, paddingTop, paddingEnd, paddingBottom)
}
