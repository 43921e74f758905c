/*
 * Fades progress bar segments in a repeating wave. setup builds one fade-out-and-back animator per
 * segment inside an AnimatorSet; their frames store each segment's alpha via AlphaUpdateListener,
 * and draw applies that alpha to a copied Paint. Frames are also forwarded to the listener from
 * setUpdateListener. The set restarts each time it ends until stop is called.
 */
package app.animation2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Paint
import android.view.animation.DecelerateInterpolator
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import ru.av.widgets.progressbar.SegmentedProgressBar

class SegmentedAnimator : ProgressAnimator, ValueAnimator.AnimatorUpdateListener {
    private var animatorSet = AnimatorSet()

    private var maxProgress: Int = 0
    private var totalDuration = 0L
    private var segmentDuration = 0L
    var lastIndex = 0
    var stopped: Boolean = false

    /**
     * setup fills keys 1..maxProgress+1; a missing key draws at full opacity.
     */
    val segmentAlphas = mutableMapOf<Int, Float>()

    override fun setUpdateListener(listener: ValueAnimator.AnimatorUpdateListener?) {
        updateListener = listener
    }

    private var updateListener: ValueAnimator.AnimatorUpdateListener? = null

    override fun draw(index: Int, sweep: Float, paint: Paint, drawAction: (Float, Paint) -> Unit) {
        // Copies paint so the caller's instance keeps its alpha; e.g. a stored 0.5 becomes alpha
        // 128.
        Paint(paint)
            .apply { alpha = ((segmentAlphas.get(index) ?: 1f) * 255).roundToInt() }
            .also { drawAction.invoke(sweep, it) }
    }

    override fun setup(progressBar: SegmentedProgressBar) {
        maxProgress = progressBar.maxProgress
        totalDuration = 1_000L
        // E.g. maxProgress 4 gives 200 ms per segment and a 140 ms stagger; the extra last segment
        // runs 1000 - 140*4 = 440 ms after a 560 ms delay, ending at 1000.
        segmentDuration = totalDuration / (maxProgress + 1)
        segmentAlphas.clear()
        val wasStarted = animatorSet.isStarted
        // Listeners are removed before cancel, since cancel fires onEnd and the old doOnEnd would
        // otherwise restart the old set.
        animatorSet.removeAllListeners()
        animatorSet.cancel()
        animatorSet = AnimatorSet()
        mutableListOf<Animator>().let { animations ->
            animations.forEach { it.cancel() }

            // Each segment fades out and back in, started 70% of a segment's duration after the previous one
            (1..maxProgress + 1).forEach { i ->
                ValueAnimator.ofFloat(1f, 0f).also { a ->
                    a.duration = if (i > maxProgress) totalDuration - (segmentDuration * 0.7).roundToLong() * (i - 1) else segmentDuration
                    // Halved because one REVERSE repeat plays the animation twice, so fading out
                    // and back takes the full duration.
                    a.duration /= 2
                    a.repeatCount = 1
                    a.repeatMode = ValueAnimator.REVERSE
                    a.interpolator = DecelerateInterpolator()
                    a.startDelay = (segmentDuration * 0.7).roundToLong() * (i - 1)
                    a.doOnStart { lastIndex = i }

                    a.addUpdateListener(AlphaUpdateListener(this, i))
                    a.addUpdateListener(this)

                    animations.add(a)
                }
            }
            animatorSet.playTogether(animations)
            // The set plays again each time it ends, until stop() has set stopped.
            animatorSet.doOnEnd { if (!stopped) animatorSet.start() }
            if (wasStarted) animatorSet.start()
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        updateListener?.onAnimationUpdate(animation)
    }

    override fun start() {
        if (animatorSet.isStarted) {
            return
        }
        stopped = false
        animatorSet.start()
    }

    override fun stop() {
        // Set before cancel, because cancel ends the set and its doOnEnd checks this flag to
        // decide whether to restart.
        stopped = true
        animatorSet.cancel()
    }
}
