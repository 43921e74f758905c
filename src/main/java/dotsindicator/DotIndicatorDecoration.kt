/*
 * Draws a dot page indicator: one inactive circle per adapter item, centred horizontally near the
 * bottom, plus an active oval over the focused item. The base class picks the focused item and the
 * signed scroll fraction. While scrolling, the active oval stretches toward the neighbouring dot.
 */
package dotsindicator

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

class DotIndicatorDecoration(params: DotsIndicator) : IndicatorDecoration(params) {

    /** Дистанция между двумя точками */
    private val spacing = params.indicatorSpacing.toFloat()

    private fun getStartYByPosition(parent: RecyclerView, position: Int): Float {
        return getIndicatorStartX(parent) + position * radius*2 + position * spacing
    }

    override fun getIndicatorLength(parent: RecyclerView): Float {
        val indicatorsCount = parent.adapter?.itemCount ?: return 0f
        // n diameters plus n−1 gaps. For example, 3 dots with radius 4 and spacing 8 give 24 + 16
        // = 40.
        return radius * 2 * indicatorsCount + (indicatorsCount-1) * spacing
    }

    override fun drawActiveIndicator(canvas: Canvas, parent: RecyclerView, focusedPosition: Int, scrollFromCenterDistance: Float) {
        paint.color = activeColor

        val baseStartX = getStartYByPosition(parent, focusedPosition)
        // Positive distance stretches the start leftward and negative stretches the end rightward,
        // by two dot steps per unit. With radius 4, spacing 8 and distance 0.5, startX = base −
        // 16: the oval reaches the previous dot.
        val startX = baseStartX - if (scrollFromCenterDistance < 0) 0f else 2f*(radius*2+spacing)*scrollFromCenterDistance
        val endX = baseStartX + radius * 2 - if (scrollFromCenterDistance > 0) 0f else 2f*(radius*2+spacing)*scrollFromCenterDistance
        val startY = getIndicatorY(parent)
        val endY = startY + radius * 2

        // The active oval is drawn 1 px larger on every side than the inactive circle beneath it.
        val offset = 1f
        canvas.drawOval(startX-offset, startY-offset, endX+offset, endY+offset, paint)
    }

    override fun drawBackground(canvas: Canvas, parent: RecyclerView) {
        paint.color = inactiveColor
        val indicatorsCount = parent.adapter?.itemCount ?: 0
        var startY = getIndicatorStartX(parent) + radius

        val y = getIndicatorY(parent) + radius
        repeat(indicatorsCount) {
            canvas.drawCircle(startY, y, radius, paint)
            startY += radius*2 + spacing
        }
    }
}
