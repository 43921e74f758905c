/*
 * Adapts two lambdas to an Animator listener: the start event runs onStart, the end event runs
 * onEnd, and repeat and cancel events do nothing.
 */
package app.ui.text

import android.animation.Animator

class AnimatorCallbacks internal constructor(
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit,
    private val flag: Int
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(p0: Animator) {}

    override fun onAnimationEnd(p0: Animator) {
        onEnd()
    }

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationStart(p0: Animator) {
        onStart()
    }
}
