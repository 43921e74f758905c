package viewextensions

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/** Keeps the view clear of the system bars: the insets that [select] picks from the window's are added to its margins. */
fun View.applySystemBarInsets(select: (WindowInsetsCompat) -> Insets) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val base = Rect(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = select(windowInsets)
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(base.left + insets.left, base.top + insets.top, base.right + insets.right, base.bottom + insets.bottom)
        }
        windowInsets
    }
}
