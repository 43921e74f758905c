/*
 * Page-indicator decoration for a horizontal list. Each frame it finds the child nearest the
 * list's centre and measures how far that child is off-centre. It then asks a subclass to draw the
 * inactive background and the active mark. Subclasses supply the indicator length and the drawing,
 * and they reuse the shared paint and the centring helpers.
 */
package dotsindicator

import indicator.IndicatorStyle
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.sign

/**
 * Ресайклер декорация для отрисовки индикаторов
 */
abstract class IndicatorDecoration(params: IndicatorStyle) : RecyclerView.ItemDecoration() {

    /** Цвет активных индикаторов */
    protected val activeColor = params.highLightColor

    /** Цвет НЕактивных индикаторов */
    protected val inactiveColor = params.inactiveColor

    /** Радиус точек */
    protected val radius = params.indicatorRadius.toFloat()

    /** Отступ снизу рисуемых индикаторов */
    protected val bottomPadding = params.marginBottom

    /**
     * One Paint is shared by both draw calls, so each subclass must set its colour before drawing.
     */
    protected val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val interpolator = AccelerateDecelerateInterpolator()
    private var orientationHelper: OrientationHelper? = null

    protected abstract fun getIndicatorLength(parent: RecyclerView): Float
    protected abstract fun drawActiveIndicator(canvas: Canvas, parent: RecyclerView, focusedPosition: Int, scrollFromCenterDistance: Float)
    protected abstract fun drawBackground(canvas: Canvas, parent: RecyclerView)
    private val bottomOffset = params.bottomItemOffset

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item gets this bottom offset, leaving room below the items where the indicator is
        // drawn.
        outRect.bottom = bottomOffset
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = parent.adapter?.itemCount ?: 0
        // With zero or one item, nothing is drawn at all, not even the background.
        if (itemCount < 2) return
        drawBackground(canvas, parent)

        (parent.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            // Хелпер пересоздаётся, если сменился layoutManager
            if (orientationHelper?.layoutManager != layoutManager) {
                // A horizontal helper is created whatever the layout manager's orientation. It is
                // cached until the layout manager instance changes.
                orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            }
            val orientationHelper = orientationHelper!!
            val viewStart = orientationHelper.startAfterPadding
            val viewCenter = viewStart + orientationHelper.totalSpace / 2
            var minDistance = Int.MAX_VALUE
            var minView: View? = null
            // The scan assumes children are laid out left to right, so distance to centre falls
            // and then rises. The loop stops at the first rise, and the last child kept is the
            // closest.
            for (i in 0 until layoutManager.childCount) {
                val child = layoutManager.getChildAt(i) ?: continue
                val childStart = orientationHelper.getDecoratedStart(child)
                val childCenter = childStart + orientationHelper.getDecoratedMeasurement(child) / 2
                val distance = abs(childCenter - viewCenter)
                if (distance < minDistance) {
                    minDistance = distance
                    minView = child
                } else {
                    break
                }
            }
            val activeView: View = minView ?: return@let
            val activePosition = layoutManager.getPosition(activeView)
            // A child that is being removed may have no adapter position, in which case no active
            // mark is drawn.
            if (activePosition == RecyclerView.NO_POSITION) return@let
            val childStart = orientationHelper.getDecoratedStart(activeView)
            val childCenter = childStart + orientationHelper.getDecoratedMeasurement(activeView) / 2
            // The offset is measured in item widths. For example, an item 200 px wide whose centre
            // is 50 px right of the list's centre gives 0.25.
            val scrollFromCenterDistance = ((childCenter - viewCenter).toFloat()) / orientationHelper.getDecoratedMeasurement(activeView)
            // The magnitude is eased and the sign is then restored. For 0.25, the
            // accelerate-decelerate curve gives about 0.146, passed on as +0.146.
            val decorInterpolatedOffset = interpolator.getInterpolation(abs(scrollFromCenterDistance))
            val direction = sign(scrollFromCenterDistance)
            drawActiveIndicator(canvas, parent, activePosition, decorInterpolatedOffset * direction)
        }
    }

    protected fun getIndicatorStartX(parent: RecyclerView): Float {
        // The left edge of an indicator row of the subclass's length, centred in the list's width.
        return (parent.width - getIndicatorLength(parent)) / 2f
    }

    protected fun getIndicatorY(parent: RecyclerView): Float {
        // The top of the indicator row, which is one diameter plus bottomPadding above the list's
        // bottom edge.
        return parent.height - bottomPadding - radius * 2
    }
}
