/*
 * Listens to scroll state changes of the list attached to a CenterSnapHelper. When scrolling comes
 * to rest, it passes the settled position, with the graph's item count, to the host's
 * bnplGraphView selection. The helper's isFlinging flag is rewritten on every state change, so it
 * is true while the list moves and false once idle.
 */
package app.payment3

import androidx.recyclerview.widget.RecyclerView
import app.ui.ContextHolder2

class BnplScrollStateListener(
    private val bnplView: CenterSnapHelper
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        bnplView.run {
            // The selection runs only on reaching idle, with a callback set and the previous state
            // moving, which is why isFlinging is read before it is reset at the end.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && callback != null) {
                if (isFlinging) {
                    when (focusedPosition) {
                        // No stored position: use the view currently snapped in the list
                        RecyclerView.NO_POSITION -> {
                            val layoutManager = attachedRecyclerView!!.layoutManager
                            if (layoutManager != null) {
                                val view = findCenterView(layoutManager, false)
                                if (view != null) {
                                    val childAdapterPosition =
                                        attachedRecyclerView!!.getChildAdapterPosition(view)
                                    // A view with no adapter position, for example one not yet
                                    // bound, selects nothing.
                                    if (childAdapterPosition != RecyclerView.NO_POSITION) {
                                        (callback!!.host as ContextHolder2)
                                            .getBinding()
                                            .bnplGraphView
                                            .let { it.selectPosition(it.graphItems.size, childAdapterPosition) }
                                    }
                                }
                            }
                        }
                        else -> (callback!!.host as ContextHolder2)
                            .getBinding()
                            .bnplGraphView
                            .let { it.selectPosition(it.graphItems.size, focusedPosition) }
                    }
                }
            }
            isFlinging = newState != RecyclerView.SCROLL_STATE_IDLE
        }
    }
}
