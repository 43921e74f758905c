package app.swipe

import android.view.GestureDetector
import android.view.MotionEvent
import ru.av.widgets.swipelayout.SwipeLayout

/**
 * Слушатель свайпов для [SwipeLayout].
 */
class SwipeScrollListener(private val layout: SwipeLayout) : GestureDetector.SimpleOnGestureListener() {

    // While scrolling, keep the parent from intercepting the touch events.
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        layout.parent?.requestDisallowInterceptTouchEvent(true)
        // Returning false leaves the scroll unconsumed, so the detector reports it as not handled.
        return false
    }

}
