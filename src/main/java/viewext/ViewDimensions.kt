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

/** Clips the view to rounded corners of the radius that [radiusRes] gives. */
fun View.setRoundedRadius(@androidx.annotation.DimenRes radiusRes: Int) {
    val radius = resources.getDimension(radiusRes)
    outlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(view: View, outline: android.graphics.Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}
