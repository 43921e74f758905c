/*
 * Draws a line page indicator: a rounded bar spanning widthFraction of the list width, centred,
 * with an active segment of equal share per item. The active segment slides along the bar as the
 * list scrolls.
 */
package dotsindicator

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

class LineIndicatorDecoration(params: LineIndicator) : IndicatorDecoration(params) {

    /** Ширина шкалы индикаторов относительно ширины RecyclerView */
    private val widthFraction: Float = params.parentWidthFactor

    override fun getIndicatorLength(parent: RecyclerView): Float {
        return parent.width * widthFraction
    }

    private fun getStartYByPosition(fullLength: Float, partLength: Float, parent: RecyclerView, position: Int, scrollFromCenterDistance: Float): Float {
        // The segment moves against the scroll sign by a share of its length. A distance of 0.5
        // shifts it half a segment left of its slot.
        return getIndicatorStartX(parent) + position * partLength - scrollFromCenterDistance*partLength
    }

    override fun drawActiveIndicator(canvas: Canvas, parent: RecyclerView, focusedPosition: Int, scrollFromCenterDistance: Float) {
        paint.color = activeColor

        val fullLength = getIndicatorLength(parent)
        // The bar is split evenly among the items. For a width of 1000, a factor of 0.5 and 4
        // items, each segment is 125 px. The fallback of 1 avoids dividing by zero when there is
        // no adapter.
        val partLength = fullLength / (parent.adapter?.itemCount ?: 1)

        val startX = getStartYByPosition(fullLength, partLength, parent, focusedPosition, scrollFromCenterDistance)
        val y = getIndicatorY(parent)
        canvas.drawRoundRect(startX, y, startX + partLength, y + radius * 2, radius, radius, paint)
    }

    override fun drawBackground(canvas: Canvas, parent: RecyclerView) {
        paint.color = inactiveColor
        val startX = getIndicatorStartX(parent)
        val endX = startX + getIndicatorLength(parent)

        val y = getIndicatorY(parent)
        // The background is one round-capped bar whose corner radius equals the dot radius, so it
        // is as tall as one dot.
        canvas.drawRoundRect(startX, y, endX, y + radius * 2, radius, radius, paint)
    }
}
