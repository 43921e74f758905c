package uikit

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Dots under a horizontal list, one a page, the page shown in [activeDotColor] and the others faded; a list of one
 * page shows none. The list keeps room below its items for them.
 */
fun RecyclerView.applyPageIndicator(@DimenRes radiusDimenRes: Int, @ColorRes activeDotColor: Int) {
    addItemDecoration(PageIndicatorDecoration(resources.getDimension(radiusDimenRes) / 4f, ContextCompat.getColor(context, activeDotColor)))
}

private class PageIndicatorDecoration(private val radius: Float, private val activeColor: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = (radius * 6).toInt()
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        if (count < 2) return
        val current = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()?.coerceAtLeast(0) ?: 0
        val step = radius * 4
        val start = (parent.width - step * (count - 1)) / 2f
        val y = parent.height - radius * 3
        for (page in 0 until count) {
            paint.color = activeColor
            paint.alpha = if (page == current) 255 else 90
            canvas.drawCircle(start + page * step, y, radius, paint)
        }
    }
}
