/*
 * A plain View that, while showCutout is true, erases a circle near its top-right corner after its
 * normal drawing, leaving a transparent hole. Both the inset of the centre and the radius come
 * from dimension resources. The radius is read on every draw. A setter redraws the view whenever
 * the flag changes.
 */
package ru.av.widgets.imageview.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import ru.av.vkusomania.R

class CutoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val cutoutElevation = resources.getDimension(R.dimen.elevation_m)
    /**
     * Drawing with the CLEAR transfer mode makes the covered pixels transparent rather than
     * painting a colour.
     */
    private val cutoutPaint = Paint().apply {
        alpha = 0
        isAntiAlias = true
        color = 0
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    var showCutout = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showCutout) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // The centre is cutoutElevation in from the right and top edges. With width 60px and
            // an inset of 4px, the centre is at (56, 4).
            canvas.drawCircle(
                width.toFloat() - cutoutElevation,
                0F + cutoutElevation,
                resources.getDimension(R.dimen.filters_button_elevation),
                cutoutPaint
            )
        }
    }

    /**
     * Changes only this view's own background, which is the area the cutout circle erases.
     */
    fun setupBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }
}
