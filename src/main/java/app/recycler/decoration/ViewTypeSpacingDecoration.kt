/*
 * For each child, the decoration looks up its view type from the adapter at the child's current
 * position. For listed types, every side of the offset rect is set to spacing. Items of other
 * types, items with no adapter position, and lists with no adapter keep the zero offsets from the
 * base call.
 */
package app.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Decoration that adds the same spacing on all sides of items with the given view types.
 */
class ViewTypeSpacingDecoration : RecyclerView.ItemDecoration {

    /**
     * The vararg list may be empty, in which case no item is decorated. Spacing is in pixels, as
     * RecyclerView item offsets are.
     */
    constructor(spacing: Int, vararg viewTypesToDecor: Int) {
        this.spacing = spacing
        this.viewTypesToDecorate = viewTypesToDecor
    }

    private val spacing: Int
    private val viewTypesToDecorate: IntArray

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base implementation sets outRect to zero, which is the offset unlisted items end up
        // with.
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter
        if (adapter != null) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) {
                // View has no adapter position yet
                return
            }
            val viewType = adapter.getItemViewType(position)
            // Example: a spacing of 16 gives 16 px on each side, so two decorated items stacked
            // vertically sit 32 px apart, because one item's bottom offset and the next item's top
            // offset add up.
            if (viewTypesToDecorate.contains(viewType)) {
                outRect.left = spacing
                outRect.top = spacing
                outRect.right = spacing
                outRect.bottom = spacing
            }
        }
    }
}
