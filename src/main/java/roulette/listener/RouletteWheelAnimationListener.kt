package roulette.listener

import android.animation.ValueAnimator
import ru.av.roulettewheel.view.RouletteWheelView

/**
 * [mode] 0 applies the animated angle as is, any other value wraps it to a full turn.
 */
class RouletteWheelAnimationListener(
        private val view: RouletteWheelView,
        private val animator: ValueAnimator,
        private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Mode 1 keeps the angle in 0..359, e.g. 1380 becomes 300; a negative animated value stays
        // negative under %.
        view.currentAngle = when (mode) {
            0 -> animator.animatedValue as Int
            else -> (animator.animatedValue as Int) % 360
        }
        view.invalidate()
    }
}
