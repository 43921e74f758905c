/*
 * Draws an image and, while showCutout is true, erases a circle near the top-right corner so that
 * area becomes transparent. The circle's centre sits cutoutInset in from the right and top edges,
 * and its radius is read from a dimension resource on each draw.
 */
package ru.av.widgets.imageview.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import ru.av.vkusomania.R

class BadgeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    /**
     * The CLEAR transfer mode sets the pixels under the circle to transparent, whatever colour or
     * alpha the paint has.
     */
    private val cutoutPaint = Paint().apply {
        alpha = 0
        isAntiAlias = true
        color = 0
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val cutoutInset = resources.getDimension(R.dimen.subscription_badge_inset)

    var showCutout = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showCutout) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // The centre is at (width − inset, inset). With width 100px and inset 8px, the centre
            // is at (92, 8).
            canvas.drawCircle(
                    width.toFloat() - cutoutInset,
                    0F + cutoutInset,
                    resources.getDimension(R.dimen.subscription_badge_radius),
                    cutoutPaint
            )
        }
    }
}
