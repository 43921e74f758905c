/*
 * Gives RecyclerView items spacing by setting offsets in getItemOffsets, for linear lists and
 * grids alike. Values arrive through the primary constructor, a single spacing, or a DividerConfig
 * whose fields are read once, so later edits to the config have no effect. Outer edges get spacing
 * only where the include flags allow. Orientation is read from the layout manager on the first
 * call and cached.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int,
    private val includeFirstLeft: Boolean,
    private val includeLastRight: Boolean,
    private val includeFirstTop: Boolean,
    private val includeLastBottom: Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * Pads all four sides with the same spacing, but the outer left and right edges are never
     * padded through this constructor.
     */
    constructor(spacing: Int, includeFirstTop: Boolean = false, includeLastBottom: Boolean = false) : this(
        spacing, spacing, spacing, spacing, false, false, includeFirstTop, includeLastBottom
    )

    constructor(config: DividerConfig) : this(
        config.left,
        config.top,
        config.right,
        config.bottom,
        config.includeFirstLeft,
        config.includeLastRight,
        config.includeFirstTop,
        config.includeLastBottom
    )

    /**
     * -1 means not read yet; once set it is never refreshed, so a later orientation change on the
     * layout manager is not picked up.
     */
    private var orientation = -1
    private var spanCount = 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With every spacing zero the method returns before the layout manager is checked, so
        // there are no offsets and no exception.
        if (left == 0 && this.top == 0 && right == 0 && bottom == 0) {
            return
        }

        if (orientation == -1) {
            orientation = if (parent.layoutManager is LinearLayoutManager) {
                (parent.layoutManager as LinearLayoutManager?)!!.orientation
            } else {
                // GridLayoutManager extends LinearLayoutManager, so grids pass this check.
                throw IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager or its inheritor.")
            }
        }

        val top = top
        val right = right
        val bottom = bottom
        val left = left
        val lm = parent.layoutManager

        if (lm is GridLayoutManager) {
            spanCount = lm.spanCount
            // Example: spanCount 3 and adapter position 7 give column 1 and row 2.
            val column = parent.getChildAdapterPosition(view) % spanCount
            val row = parent.getChildAdapterPosition(view) / spanCount
            // A view without a position has -1: spanCount 3 gives column -1 and row 0, while
            // spanCount 1 gives column 0 and row -1, so both checks are needed.
            if (column == -1 || row == -1) return
            // Index of the last row: 7 items in 3 spans give (7 - 1) / 3 = 2.
            val rowsCountTotal = (state.itemCount - 1) / spanCount
            val columnsCountTotal = spanCount - 1

            // A vertical grid treats the last column as the end and the last row as the bottom; a
            // horizontal grid swaps them.
            val isLastOnEndDirection = when (orientation) {
                LinearLayoutManager.VERTICAL -> column == columnsCountTotal
                LinearLayoutManager.HORIZONTAL -> row == rowsCountTotal
                else -> false
            }

            val isLastOnBottomDirection = when (orientation) {
                LinearLayoutManager.VERTICAL -> row == rowsCountTotal
                LinearLayoutManager.HORIZONTAL -> column == columnsCountTotal
                else -> false
            }

            when {
                // Inner gaps come only from right and bottom offsets, so each gap between
                // neighbours is a single spacing.
                !isLastOnEndDirection || includeLastRight -> outRect.right = right
            }

            when {
                !isLastOnBottomDirection || includeLastBottom -> outRect.bottom = bottom
            }

            when {
                (if (orientation == LinearLayoutManager.HORIZONTAL) row else column) == 0 && includeFirstLeft -> {
                    // Left and top are applied only to the first column and first row (swapped for
                    // horizontal grids) and only when the matching include flag is set.
                    outRect.left = left
                }
            }

            when {
                (if (orientation == LinearLayoutManager.HORIZONTAL) column else row) == 0 && includeFirstTop -> outRect.top = top
            }
        } else if (lm is LinearLayoutManager) {
            // Lists pad every item's leading edge except the first and its trailing edge except
            // the last, so left 8 and right 8 make a gap of 16 between neighbours.
            val itemPosition = parent.getChildAdapterPosition(view)
            if (itemPosition == -1) return
            when (orientation) {
                LinearLayoutManager.HORIZONTAL -> {
                    when {
                        itemPosition != 0 || includeFirstLeft ->
                            outRect.left = left
                    }

                    when {
                        // With one item, position 0 is both first and last, so only the include
                        // flags decide its edges.
                        itemPosition != state.itemCount - 1 || includeLastRight ->
                            outRect.right = right
                    }
                }
                // A vertical list never sets left or right offsets, and a horizontal list never
                // sets top or bottom offsets.
                LinearLayoutManager.VERTICAL -> {
                    when {
                        itemPosition != 0 || includeFirstTop -> {
                            outRect.top = top
                        }
                    }

                    when {
                        itemPosition != state.itemCount - 1 || includeLastBottom ->
                            outRect.bottom = bottom
                    }
                }
            }
        } else {
            // Reached only when orientation was cached on an earlier call and the layout manager
            // has since been replaced by one that is not a LinearLayoutManager.
            throw IllegalStateException("RecyclerView have unsupported layout manager")
        }
    }
}
