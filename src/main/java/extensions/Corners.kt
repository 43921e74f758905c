package extensions

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips the view to an outline whose corners are rounded by [radius] px. */
fun View.roundCorners(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
    clipToOutline = true
}
