/*
 * Supplies per-item offsets for a RecyclerView through the d override. The mode chosen at
 * construction decides which edge gets the spacing.
 */
package app.payment3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.c2_2
import androidx.recyclerview.widget.i1_2
import app.list.SpacedViewHolder

/**
 * Mode 0 adds right spacing to every item but the last; any other mode adds top spacing
 * above [SpacedViewHolder] items.
 */
internal class EdgeSpacingDecoration(
    private val spacing: Int,
    private val mode: Int,
) : i1_2() {
    override fun d(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: c2_2,
    ) {
        when (mode) {
            0 -> {
                // With no adapter attached, the rect is left as it came in.
                val adapter = parent.adapter ?: return
                val position = parent.getChildAdapterPosition(view)
                // NO_POSITION is treated like the last item, so such a view gets no gap. Example
                // with 3 items: positions 0 and 1 get right = spacing, and position 2 gets 0.
                val isLast =
                    position == RecyclerView.NO_POSITION ||
                        position == adapter.itemCount - 1
                outRect.right = if (!isLast) spacing else 0
            }

            else -> {
                // The base call runs first, so the top value set below replaces whatever it wrote
                // there.
                super.d(outRect, view, parent, state)
                if (parent.getChildViewHolder(view) is SpacedViewHolder) {
                    outRect.top = spacing
                }
            }
        }
    }
}
