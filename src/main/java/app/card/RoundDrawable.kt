/*
 * Draws a card background as a rounded rectangle filled with one anti-aliased paint. Each bounds
 * change goes through updateBounds, which caches the bounds as a float rectangle and, when compat
 * padding is on, insets it by the shadow padding, more vertically than horizontally. draw then
 * paints that cached rectangle with the current radius. Changing radius, padding or the flags
 * takes effect only after updateBounds runs again.
 */
package app.card

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** A card's background: a rectangle of one colour with rounded corners, inset by the shadow padding. */
class RoundDrawable(color: Int, @JvmField var radius: Float) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val boundsF = RectF()

    @JvmField var padding = 0f
    @JvmField var useCompatPadding = false
    @JvmField var preventCornerOverlap = true

    /** Recomputes the drawn rectangle from [bounds] (the drawable's own bounds when null). */
    fun updateBounds(bounds: Rect?) {
        val rect = bounds ?: getBounds()
        boundsF.set(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
        if (useCompatPadding) {
            // With padding 4 and radius 10: overlap prevention gives horizontal 0.2929 × 10 + 4 ≈
            // 6.93 and vertical 4 × 1.5 + 2.93 ≈ 8.93; without it, 4 and 6.
            val horizontal = if (preventCornerOverlap) ((1.0 - CardPaddings.CORNER_FACTOR) * radius + padding).toFloat() else padding
            val vertical = CardPaddings.verticalPadding(padding, radius, preventCornerOverlap)
            boundsF.inset(horizontal, vertical)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateBounds(bounds)
    }

    /**
     * boundsF starts empty, so nothing shows until bounds are first set.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
