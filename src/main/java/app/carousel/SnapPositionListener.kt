/*
 * Reports the snapped item of a RecyclerView, either on every scroll step or only when scrolling
 * stops, depending on behavior. The optional callback gets the old and new positions, and the
 * optional PositionListener gets the new one.
 */
package app.carousel

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import recycler.findSnapPosition

class SnapPositionListener(
    val snapHelper: SnapHelper,
    val behavior: SnapBehavior = SnapBehavior.NOTIFY_ON_SCROLL,
    val onSnap: ((position: Int, snapPosition: Int) -> Unit)? = null,
    val listener: PositionListener? = null
) : RecyclerView.OnScrollListener() {

    /**
     * -1 means nothing has been reported yet, so the first lookup dispatches unless it also yields
     * -1.
     */
    var currentPosition: Int = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == SnapBehavior.NOTIFY_ON_SCROLL) {
            dispatchSnap(recyclerView)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == SnapBehavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchSnap(recyclerView)
        }
    }

    fun dispatchSnap(recyclerView: RecyclerView) {
        val position = snapHelper.findSnapPosition(recyclerView)
        if (currentPosition != position) {
            onSnap?.invoke(currentPosition, position)
            listener?.onPositionChanged(position)
            currentPosition = position
        }
    }

}
