/*
 * Draws a rounded rectangle for a tutorial overlay. It is centred on an anchor point, sized to a
 * target view plus margins, and scaled by an animation progress.
 */
package app.tutorial3

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import java.lang.ref.WeakReference
import ru.av.vkusomania.R

class TutorialArrow(
    private val targetView: WeakReference<View>,
    val marginTop: Int,
    val marginBottom: Int,
    val marginStart: Int,
    val marginEnd: Int
) {

    val duration: Long = 300L

    val interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()

    private val cornerRadius = targetView.get()?.resources?.getDimension(R.dimen.tutorial_dialog_popup_corner_radius) ?: 0f

    /**
     * Width is read once, at construction, whereas height is re-read on every draw; both fall back
     * to 0 once the view is gone.
     */
    private val arrowWidth: Float = targetView.get()?.let { view ->
        view.width.toFloat() + marginStart + marginEnd
    } ?: 0f

    fun measureHeight() = targetView.get()?.let { view ->
        view.height.toFloat() + marginTop + marginBottom
    } ?: 0f

    fun drawArrow(canvas: Canvas, anchorPoint: PointF, progress: Float, paint: Paint) {

        val arrowHeight = measureHeight()

        // E.g. a 100×40 view with margins of 8 on every side gives 116×56; at progress 0.5 the
        // rect is 58×28 around the anchor, and at 0 it is empty.
        val halfHeight = progress * (arrowHeight / 2f)
        val halfWidth = progress * (arrowWidth / 2f)

        val rect = RectF(
            anchorPoint.x - halfWidth,
            anchorPoint.y - halfHeight,
            anchorPoint.x + halfWidth,
            anchorPoint.y + halfHeight
        )

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }
}
