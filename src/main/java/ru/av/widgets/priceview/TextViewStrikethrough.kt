/*
 * A text view that can draw a strike over its text after the normal text rendering: either a
 * straight grey line across the middle or a curved line in the strike color. addStrike switches
 * the strike on and straightStrike picks its shape; both are read only in onDraw.
 */
package ru.av.widgets.priceview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import price.PriceStyleables
import ru.av.vkusomania.R
import app.util.view.ViewUtils2

class TextViewStrikethrough @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {

    private val curvePaint = Paint()
    private val linePaint = Paint()
    /**
     * Starts as the alert_error color and is replaced by the default color of attribute 1 when the
     * XML sets it; only the curved strike uses it.
     */
    private var strikeColor: Int = 0

    private val curvePath = Path()
    /**
     * Setting these flags does not invalidate the view, so the change appears on the next redraw,
     * for example the one caused by assigning price.
     */
    var addStrike = false

    var straightStrike = false

    var price: CharSequence = ""
        set(value) {
            field = value
            text = value
        }

    init {
        val attributes = context.obtainStyledAttributes(attrs, PriceStyleables.StrikethroughTextView)

        strikeColor = ContextCompat.getColor(context, R.color.alert_error)
        val lineColor = ContextCompat.getColor(context, R.color.grey_70)
        if (attributes.hasValue(1)) {
            strikeColor = attributes.getColorStateList(1)?.defaultColor
                 ?: ContextCompat.getColor(context, R.color.alert_error)
        }

        straightStrike = attributes.getBoolean(
            0,
            false
        )

        attributes.recycle()

        curvePaint.isAntiAlias = true
        curvePaint.style = Paint.Style.STROKE
        curvePaint.color = strikeColor
        curvePaint.strokeWidth = 2.0f

        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.color = lineColor
        linePaint.strokeWidth = 2.0f
    }

    @SuppressLint("CanvasSize")
    override fun onDraw(canvas: Canvas) {
        // Drawn after super.onDraw so the strike lies over the text.
        super.onDraw(canvas)
        if (addStrike) {
            if (straightStrike) {
                val y = height / 2f
                canvas?.drawLine(0f, y, width.toFloat(), y, linePaint)
            } else {
                // Curved strike running from the bottom-left to the bottom-right corner, bowing upwards
                curvePath.reset()
                val width = width
                // The curve's end points sit 5dp above the bottom. With a width of 200px and a
                // height of 60px where 5dp is 15px, the curve starts at (0,45), ends at (200,45),
                // and is pulled up by a control point at (100,22), since integer division drops
                // the half.
                val height = height - ViewUtils2.dpToPx(5, context).toInt()
                val bezierWidth = width / 2
                val bezierHeight = height / 2
                curvePath.moveTo(0f, height.toFloat())
                curvePath.cubicTo(
                    0f,
                    height.toFloat(),
                    bezierWidth.toFloat(),
                    bezierHeight.toFloat(),
                    width.toFloat(),
                    height.toFloat()
                )
                canvas?.drawPath(curvePath, curvePaint)
            }
        }
    }

}
