/*
 * On every draw, compares the view's on-screen area with its full size and reports changes through
 * callback, keeping the current status in state.isShown. Two thresholds give hysteresis: it hides
 * at 70% or less and shows at 98% or more.
 */
package ui.visibility

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class ViewVisibilityListener(
    val view: View,
    val state: DiscountView,
    val callback: (fullyVisible: Boolean) -> Unit
) : ViewTreeObserver.OnDrawListener {
    override fun onDraw() {
        with(Rect()) {
            if (view.getGlobalVisibleRect(this)) {
                val visibleArea = width() * height()
                val totalArea = view.width * view.height
                // Equals visibleArea / totalArea; a 100x100 view with 100x80 visible gives 0.8,
                // which changes nothing.
                val visibleFraction = 1f - (totalArea - visibleArea) / totalArea.toFloat()
                when {
                    state.isShown && visibleFraction <= 0.7f -> {
                        state.isShown = false
                        callback(false)
                    }
                    !state.isShown && visibleFraction >= 0.98f -> {
                        state.isShown = true
                        callback(true)
                    }
                }
            } else if (state.isShown) {
                state.isShown = false
                callback(false)
            }
        }
    }
}
