/*
 * Smooth scroller whose mode is fixed by the constructor used: one mode centers the target and
 * scrolls fast, the other keeps the inherited fit and scrolls slower.
 */
package adapter

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenteredSmoothScroller: LinearSmoothScroller {
    // 0: centers the target view and scrolls faster; 1: default snapping, slower scrolling
    val mode: Int

    constructor(rv: RecyclerView?): super(rv?.context) { mode = 0 }
    constructor(context: Context): super(context) { mode = 1 }

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        return when (mode) {
            0 -> {
                val viewMid = (viewEnd - viewStart) / 2 + viewStart
                val boxMid = (boxEnd - boxStart) / 2 + boxStart
                // Aligns the two midpoints and ignores snapPreference: a view at 100..300 in a box
                // 0..1000 has mid 200 against 500, giving 300.
                val dtStart = boxMid - viewMid
                dtStart
            }
            else -> super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
        }
    }

    override fun calculateSpeedPerPixel(metrics: DisplayMetrics): Float {
        return when (mode) {
            // Milliseconds per pixel: at 160 dpi mode 1 gives 0.625 against 0.156 otherwise, so it
            // is four times slower.
            1 -> 100f / metrics.densityDpi
            else -> return 25f / metrics.densityDpi
        }
    }
}
