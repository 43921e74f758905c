/*
 * Turns scroll events into position reports for a ListenableSnapHelper, calling its listeners only
 * when the snapped position differs from the last one reported.
 */
package app.carousel

import androidx.recyclerview.widget.RecyclerView
import snapping.currentSnapPosition

class ScrollIndexListener(val listenableSnapHelper: ListenableSnapHelper) : RecyclerView.OnScrollListener() {

    var lastPosition: Int = RecyclerView.NO_POSITION
    /**
     * Starts true, so onScrolled events that arrive while no drag or settle is running, as after
     * an instant scroll, still report.
     */
    var isIdle: Boolean = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        isIdle = newState == RecyclerView.SCROLL_STATE_IDLE
        if (isIdle) {
            notifyPosition()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (isIdle) {
            notifyPosition()
        }
    }

    fun notifyPosition() {
        val position = listenableSnapHelper.pagerSnapHelper.currentSnapPosition()
        // lastPosition starts as NO_POSITION, so the first real position always reaches the
        // listeners.
        if (lastPosition != position) {
            for (listener in listenableSnapHelper.listeners) {
                listener.onPositionChanged(position)
            }
            lastPosition = position
        }
    }

}
