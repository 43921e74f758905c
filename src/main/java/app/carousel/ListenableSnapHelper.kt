/*
 * Wraps a PagerSnapHelper so the list still snaps page by page, while registered PositionListeners
 * learn the snapped position. Every SnapHelper callback is passed unchanged to the wrapped helper.
 * Attaching also moves one shared ScrollIndexListener onto the new RecyclerView. That listener
 * reads the position from the wrapped helper and walks the listeners list.
 */
package app.carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper

class ListenableSnapHelper(
    pagerSnapHelper: PagerSnapHelper
) : SnapHelper() {

    /**
     * Compiles only because PagerSnapHelper is a SnapHelper subclass.
     */
    val pagerSnapHelper: SnapHelper = pagerSnapHelper
    /**
     * Built with this instance so it can reach both the wrapped helper and the listeners; the same
     * object is reused across every attachment.
     */
    val scrollListener = ScrollIndexListener(this)
    val listeners = ArrayList<PositionListener>()
    private var attachedView: RecyclerView? = null

    override fun onFling(velocityX: Int, velocityY: Int): Boolean =
        pagerSnapHelper.onFling(velocityX, velocityY)

    /**
     * A null view detaches the wrapped helper, removes the scroll listener and adds none.
     */
    override fun attachToRecyclerView(view: RecyclerView?) {
        pagerSnapHelper.attachToRecyclerView(view)
        // Runs before the field is overwritten, so reattaching to another view never leaves the
        // listener on the old one.
        attachedView?.removeOnScrollListener(scrollListener)
        attachedView = view
        view?.let {
            view.addOnScrollListener(scrollListener)
        }
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? = pagerSnapHelper.calculateDistanceToFinalSnap(layoutManager, targetView)

    fun addListener(listener: PositionListener) {
        listeners += listener
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int = pagerSnapHelper.findTargetSnapPosition(layoutManager, velocityX, velocityY)

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? =
        pagerSnapHelper.findSnapView(layoutManager)


}
