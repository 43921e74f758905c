package app.animation2

import android.animation.ValueAnimator
import android.graphics.Paint
import ru.av.widgets.progressbar.SegmentedProgressBar

/** How a segmented progress bar's segments move: each segment is drawn through [draw]. */
interface ProgressAnimator {
    fun start()

    fun stop()

    fun setUpdateListener(listener: ValueAnimator.AnimatorUpdateListener?)

    fun setup(progressBar: SegmentedProgressBar)

    /** Draws segment [index] by calling [drawAction] with the sweep and paint to use. */
    fun draw(index: Int, sweep: Float, paint: Paint, drawAction: (Float, Paint) -> Unit)
}
