package app.ui

import android.view.View
import androidx.core.view.isVisible

/** Fades the view out, then hides it. */
fun View.fadeOut() {
    animate().alpha(0f).withEndAction { isVisible = false }
}
