package viewutils

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

/** Fades this view in or out (200 ms), sets its visibility to [visible], then calls [onEnd]. */
fun View.animateVisibility(visible: Boolean, onEnd: () -> Unit = {}) {
    animate().cancel()
    if (visible) {
        alpha = 0f
        isVisible = true
    }
    animate().alpha(if (visible) 1f else 0f).setDuration(200L).withEndAction {
        isVisible = visible
        alpha = 1f
        onEnd()
    }.start()
}

/** Tints this text view's compound drawables with [color]. */
fun TextView.tintCompoundDrawables(color: Int) {
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
}
