/*
 * Provides a ProgressAnimator that animates nothing: start, stop, listener and setup calls are
 * ignored, and draw hands the sweep and the unchanged paint straight to the draw action.
 */
package app.animation2

import android.animation.ValueAnimator
import android.graphics.Paint
import ru.av.widgets.progressbar.SegmentedProgressBar

class NoOpAnimator : ProgressAnimator {
    override fun start() {
    }

    override fun stop() {
    }

    override fun setUpdateListener(listener: ValueAnimator.AnimatorUpdateListener?) {
    }

    override fun setup(progressBar: SegmentedProgressBar) {
    }

    override fun draw(index: Int, sweep: Float, paint: Paint, drawAction: (Float, Paint) -> Unit) {
        drawAction.invoke(sweep, paint)
    }
}
