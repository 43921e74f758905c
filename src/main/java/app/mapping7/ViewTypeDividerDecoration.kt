/*
 * Draws a line under each visible RecyclerView child whose next visible sibling has the same view
 * type, limited to the listed types unless includeAllTypes is set. View types are read through
 * DiffListAdapter, and -1 is used when they cannot be read. getItemOffsets reserves divider height
 * only below the adapter's last item. onDraw paints the drawable from the start-offset dimension
 * to the parent's full width.
 */
package app.mapping7

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import adapter.DiffListAdapter

import ru.av.vkusomania.R

class ViewTypeDividerDecoration(
    context: Context,
    private val viewTypesToDecor: IntArray,
    private val includeAllTypes: Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * It is resolved lazily, on the first onDraw.
     */
    private val dividerStartOffset: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.divider_start_offset)
    }
    private val divider: Drawable =
        ContextCompat.getDrawable(context, R.drawable.ic_default_line_divider)!!

    /**
     * get a ViewType of an item at the currentIndex, return -1 if there's any issues encountered
     */
    private fun getItemViewTypeAt(parent: RecyclerView, currentIndex: Int): Int = runCatching {
        // An adapter that is not a DiffListAdapter gives -1, and runCatching turns any exception
        // from the position or type lookup into -1.
        val adapter = parent.adapter as? DiffListAdapter
        adapter?.getItemViewType(parent.getChildAdapterPosition(parent.getChildAt(currentIndex))) ?: -1
    }.getOrDefault(-1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = parent.getChildAdapterPosition(view)
        // Only the adapter's final position gets a bottom inset; with itemCount 10 that is
        // position 9. All other items use the default offsets.
        if (parent.adapter != null && index == parent.adapter?.itemCount?.minus(1)) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
            return
        }
        super.getItemOffsets(outRect, view, parent, state)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val offsetLeft = dividerStartOffset
        val offsetRight = parent.width


        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The last visible child yields null here, so it never gets a line drawn by the loop.
            val nextChild = runCatching {
                parent.getChildAt(i + 1)
            }.getOrNull()

            val currentViewType = getItemViewTypeAt(parent, i)
            if (nextChild == null) {
                //current item is last item
                continue
            }
            // If next item isn't of the same type - we continue to next item safely
            if (getItemViewTypeAt(parent, i + 1) != currentViewType) {
                continue
            }

            val params = child.layoutParams as RecyclerView.LayoutParams
            // The line starts below the child's bottom margin. For example, bottom 200 with margin
            // 8 and a 2px drawable gives a line from 208 to 210.
            val offsetTop = child.bottom + params.bottomMargin
            val offsetBottom = offsetTop + divider.intrinsicHeight

            if (currentViewType in viewTypesToDecor || includeAllTypes) {
                divider.setBounds(offsetLeft, offsetTop, offsetRight, offsetBottom)
                divider.draw(c)
            }
        }
    }
}
