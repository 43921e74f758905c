package roulette.listener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import app.game.state.RouletteWheelAnimationFinished
import roulette.model.StopOnPrize
import ru.av.roulettewheel.view.RouletteWheelView

/**
 * The end of a wheel animation: [mode] 0 ends the start-up turn, after which the wheel keeps turning evenly
 * ([RouletteWheelView.scrollAnimator]) until the result comes; any other mode ends the stop on the prize, after
 * which the wheel is free again and reports the prize it stopped on.
 */
class SpinEndListener(private val mode: Int, private val view: RouletteWheelView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (mode == 0) {
            view.scrollAnimator = ValueAnimator.ofInt(0, 360).apply {
                interpolator = view.linearInterpolator
                duration = 1000L
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener(RouletteWheelAnimationListener(view, this, 0))
                start()
            }
        } else {
            view.isSpinning = false
            val prizeId = (view.uiModel?.wheelState as? StopOnPrize)?.prizeId
            view.actionProcessor?.handle(RouletteWheelAnimationFinished(prizeId, null))
        }
    }
}
