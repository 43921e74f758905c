/*
 * Stores each frame's animated value in the owner's segmentAlphas under this index, or 1f if the
 * value is not a Float.
 */
package app.animation2

import android.animation.ValueAnimator

class AlphaUpdateListener(
    private val owner: SegmentedAnimator,
    private val index: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.segmentAlphas[index] = (animation.animatedValue as? Float) ?: 1f
    }
}
