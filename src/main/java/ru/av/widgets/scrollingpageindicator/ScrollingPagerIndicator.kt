package ru.av.widgets.scrollingpageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A row of page dots. The selected dot follows the pager's scroll, given as an offset in
 * thousandths of the whole strip of pages (0 the first page, 1000 one past the last).
 */
class ScrollingPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotSize = 6 * resources.displayMetrics.density
    private val spacing = 4 * resources.displayMetrics.density

    var dotCount: Int = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /** The dot the pager is on. */
    var selectedDot: Int = 0
        private set

    /** Selects the dot of page [position]. */
    fun setCurrentPosition(position: Int) {
        selectedDot = position
        invalidate()
    }

    fun updateIndicatorsOffset(offset: Int) {
        if (dotCount <= 0) return
        selectedDot = Math.floorMod(Math.round(offset * dotCount / 1000f), dotCount)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (dotCount * dotSize + (dotCount - 1).coerceAtLeast(0) * spacing).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dotSize.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val radius = dotSize / 2
        for (i in 0 until dotCount) {
            paint.color = if (i == selectedDot) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(radius + i * (dotSize + spacing), height / 2f, radius, paint)
        }
    }
}
