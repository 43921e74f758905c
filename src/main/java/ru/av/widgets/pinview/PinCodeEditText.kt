/*
 * Draws a PIN field as a row of equal cells instead of ordinary text: each filled cell shows its
 * typed character centred, and each empty cell shows a dot. The init block reads the cell count,
 * box padding, spacing and dot colour from attributes. onMeasure sizes the height from the font
 * and box padding, and onDraw splits the width inside the padding into digitsCount cells without
 * calling super, so it replaces the usual text drawing.
 */
package ru.av.widgets.pinview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import mapper.style.NoOpActionModeCallback
import mapper.style.UnderlinedInputStyleable
import ru.av.vkusomania.R
import app.util.view.ViewUtils2

class PinCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs, 0) {
    /**
     * PinCodeInputView overwrites this value from its own attribute.
     */
    var digitsCount = 0
    private var boxPadding = Rect(0, 0, 0, 0)
    /**
     * This is a copy of the view's paint and is used only for the dots, so the dot colour does not
     * follow the text colour set in onDraw.
     */
    private val textPaint = TextPaint(paint)
    private val circleRadius: Float = ViewUtils2.dpToPx(context, 4f)
    private var boxSpacing = 0
    private var cellWidth = 0f

    init {
        // The indices point into underlinedInputEditTextAttrs: 0 is the cell count, 1 the box
        // padding, 2 the spacing and 3 the dot colour, and each has a fallback.
        val array = context.obtainStyledAttributes(
            attrs,
            UnderlinedInputStyleable.underlinedInputEditTextAttrs,
            0,
            0
        )
        setBoxPadding(
            array.getDimensionPixelSize(
                1,
                context.getResources()
                    .getDimensionPixelSize(R.dimen.underlined_input_edit_text_default_box_padding)
            )
        )
        setBoxSpacing(
            array.getDimensionPixelSize(
                2,
                context.getResources().getDimensionPixelSize(R.dimen.spacings_4)
            )
        )
        digitsCount = array.getInt(
            0,
            array.getResources()
                .getInteger(R.integer.pin_input_edit_text_default_max_length)
        )
        val color = textPaint.color
        textPaint.color =
            if (array.hasValue(3)) {
                array.getColor(
                    3,
                    color
                )
            } else {
                color
            }
        array.recycle()
        super.setCustomSelectionActionModeCallback(NoOpActionModeCallback())
    }

    private fun setBoxPadding(boxPadding: Int) {
        this.boxPadding = Rect(boxPadding, boxPadding, boxPadding, boxPadding)
    }

    private fun setBoxSpacing(boxSpacing: Int) {
        this.boxSpacing = boxSpacing
    }

    override fun onDraw(canvas: Canvas) {
        val availableWidth: Int = width - paddingLeft - paddingRight
        paint.color = currentTextColor
        // A negative spacing makes every gap as wide as a cell, so 300 px over 4 digits gives 300
        // / 7 ≈ 42.9 per cell and per gap. With a spacing of 12, each cell is (300 − 3 × 12) / 4 =
        // 66.
        cellWidth =
            if (boxSpacing < 0) availableWidth / (digitsCount * 2 - 1).toFloat() else (availableWidth.toFloat() - (digitsCount - 1) * boxSpacing) / digitsCount
        var left = paddingLeft.toFloat()
        val length = if (text != null) text!!.length else 0
        for (i in 0 until digitsCount) {
            if (i < length) {
                val txt: CharSequence? = text
                val c = if (txt != null) txt else ""
                // x centres the character in its cell by its measured width. y centres the font's
                // line height in the space above the bottom padding, then adds −top to reach the
                // baseline.
                canvas.drawText(
                    c,
                    i,
                    i + 1,
                    left + cellWidth / 2 - paint.measureText(c[i].toString()) / 2,
                    (height.toFloat() - paddingBottom - (paint.fontMetrics.bottom - paint.fontMetrics.top + paint.fontMetrics.leading)) / 2 + -paint.fontMetrics.top,
                    paint
                )
            } else {
                // Dots are centred on the full view height, not on the padded area the characters
                // use.
                canvas.drawCircle(
                    left + cellWidth / 2,
                    (height / 2).toFloat(),
                    circleRadius,
                    textPaint
                )
            }
            // This advances by one cell plus the same gap used to compute cellWidth.
            left += cellWidth + if (boxSpacing < 0) cellWidth else boxSpacing.toFloat()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val fontMetrics = paint.fontMetrics
        // The height is one font line plus the box padding and the view's vertical padding; the
        // width from super.onMeasure is kept.
        val height =
            (fontMetrics.bottom - fontMetrics.top + fontMetrics.leading + boxPadding.bottom + boxPadding.top).toInt() + this.paddingBottom + this.paddingTop
        this.setMeasuredDimension(
            View.resolveSizeAndState(this.measuredWidth, widthMeasureSpec, 1),
            View.resolveSizeAndState(height, heightMeasureSpec, 0)
        )
    }
}
