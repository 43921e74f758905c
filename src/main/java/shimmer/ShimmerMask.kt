/*
 * Skeleton mask that paints through a linear gradient shader while the parent view is attached and
 * visible. refresh starts or stops it. start creates a Handler and posts one runnable only when no
 * handler is held. stop removes that runnable and drops the handler, so a later start can post
 * again.
 */
package shimmer

import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Handler
import android.view.View
import androidx.activity.i_2
import common.LazyValueProvider

class ShimmerMask(
    parent: View, color: Int, val duration: Int, val period: Long,
    val shimmerDirection: ShimmerDirection, val angle: Int
) : SkeletonMask(color, parent) {

    val gradient = lazy(LazyValueProvider(parent, 8))
    /**
     * Read once at construction, so it does not follow later size changes of the parent.
     */
    val width = parent.width.toFloat()
    val matrix = Matrix()
    val shader = lazy(LazyValueProvider(this, 9))
    var handler: Handler? = null
    var callback: i_2? = null

    override fun createPaint() = Paint().apply {
        // The qualified name is needed because inside apply a bare shader would mean the Paint's
        // own property.
        shader = this@ShimmerMask.shader.value as LinearGradient
        isAntiAlias = true
    }

    override fun refresh() {
        val isVisible = parent.isAttachedToWindow && parent.visibility == View.VISIBLE
        if (isVisible) start() else stop()
    }

    override fun start() {
        if (this.handler == null) {
            val handler = Handler().also { this.handler = it }
            val runnable = i_2(this, 21).also { this.callback = it }
            handler.post(runnable)
        }
    }

    override fun stop() {
        callback?.let { handler?.removeCallbacks(it) }
        this.handler = null
    }
}
