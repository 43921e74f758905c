/*
 * Draws a filled, anti-aliased circle of the given radius and color, and measures itself as the
 * diameter plus strokeWidth on both axes.
 */
package app.payment3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

internal class CircleView(context: Context, private val radius: Int, color: Int) : View(context) {
    private val paint: Paint = Paint()
    var strokeWidth = 0
    /**
     * Computed once at construction, while strokeWidth is still 0, so it equals radius; for radius
     * 10 the circle is centered at (10, 10) in a 20 by 20 view.
     */
    private val center = (radius + strokeWidth / 2).toFloat()

    init {
        paint.apply {
            isAntiAlias = true
            this.color = color
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(center, center, radius.toFloat(), paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(strokeWidth + radius * 2, strokeWidth + radius * 2)
    }
}
