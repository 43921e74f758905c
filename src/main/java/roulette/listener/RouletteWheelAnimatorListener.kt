/*
 * Reacts to the end of an animation. Depending on the mode, it either starts the wheel's final
 * spin onto a chosen item or marks an item's progress as finished. Each public constructor fixes
 * the mode, so the cast of target always matches its type.
 */
package roulette.listener

import android.animation.Animator
import android.animation.ValueAnimator
import animationstate.ProgressAnimationState
import ru.av.roulettewheel.view.RouletteWheelView

/**
 * [mode] 0 spins the wheel to the item at [index] when the animation ends,
 * 1 marks the item at [index] as fully animated.
 */
class RouletteWheelAnimatorListener private constructor(
        private val mode: Int,
        private val index: Int,
        private val target: Any
) : Animator.AnimatorListener {

    constructor(index: Int, view: RouletteWheelView) : this(0, index, view)

    constructor(state: ProgressAnimationState, index: Int) : this(1, index, state)

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        if (mode != 0) {
            (target as ProgressAnimationState).progressByIndex[index] = 1.0f
            return
        }
        val view = target as RouletteWheelView
        // This places the centre of the item at 270 degrees. For example, with sweepAngle 60 and
        // index 5, the result is 270 − 330 = −60, which wraps to 300.
        var positionAngle = 270 - ((index + 0.5f) * view.sweepAngle).toInt()
        if (positionAngle < 0) positionAngle += 360
        // Three extra turns make the wheel spin before settling. The update listener wraps each
        // frame's angle into 0..359.
        ValueAnimator.ofInt(view.currentAngle, positionAngle + 3 * 360).apply {
            interpolator = view.decelerateInterpolator
            duration = 3000L
            addUpdateListener(RouletteWheelAnimationListener(view, this, 1))
            addListener(SpinEndListener(1, view))
        }.start()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

}
