package utils

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.DimenRes

/** This many dp in pixels on the context's screen. */
fun Number.dp(context: Context): Float = toFloat() * context.resources.displayMetrics.density

fun setViewHeight(height: Int, view: View) {
    view.layoutParams = view.layoutParams?.also { it.height = height }
}

fun setViewWidth(width: Int, view: View) {
    view.layoutParams = view.layoutParams?.also { it.width = width }
}

/**
 * Clips the view to rounded corners of the given radius. [corners] holds one bit a corner:
 * 2 top start, 4 top end, 8 bottom end, 16 bottom start (30: all four, 6: the top ones, 24: the bottom ones).
 */
fun View.applyCornerRadius(@DimenRes radiusRes: Int, corners: Int = 30) {
    val radius = resources.getDimension(radiusRes)
    val top = corners and 6 != 0
    val bottom = corners and 24 != 0
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val extra = radius.toInt()
            when {
                top && !bottom -> outline.setRoundRect(0, 0, view.width, view.height + extra, radius)
                bottom && !top -> outline.setRoundRect(0, -extra, view.width, view.height, radius)
                else -> outline.setRoundRect(0, 0, view.width, view.height, if (top) radius else 0f)
            }
        }
    }
    clipToOutline = true
}
