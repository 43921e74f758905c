package app.viewutils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.DimenRes

/** Rounds the view's corners to the dimension [radiusRes] (clips it to a rounded outline). */
fun View.setCornerRadius(@DimenRes radiusRes: Int) {
    val radius = resources.getDimension(radiusRes)
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
    clipToOutline = true
}
