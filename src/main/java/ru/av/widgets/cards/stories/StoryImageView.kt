/*
 * Draws a tilted elliptical outline over the image on every draw, green and 4 px wide by default.
 * setBorderColor changes the stroke colour and redraws.
 */
package ru.av.widgets.cards.stories

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView

class StoryImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private val paint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private val path = Path()
    private val matrix = Matrix()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val x = width / 2f
        val y = height / 2f

        path.reset()
        // The radius is 1.15 times half the width: a 100 px wide view gets 57.5, which the 0.67
        // horizontal scale narrows to about 38.5 before the 45 degree turn.
        path.addCircle(x, y, x * 1.15f, Path.Direction.CCW)

        matrix.apply {
            reset()
            setScale(0.67f, 1f, x, y)
            postRotate(45f, x, y)
        }
        path.transform(matrix)

        canvas.drawPath(path, paint)
    }

    fun setBorderColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }
}
