/*
 * Routes a callback value by kind. Kind 0 treats the value as remaining seconds and forwards it to
 * the controller's listener. Any other kind treats it as an expired flag: true dispatches
 * FeedbackEffect(true), and false opens the feedback screen.
 */
package ui

import eh.e_2
import effects.EffectDispatcher
import feedback.FeedbackController
import feedback.FeedbackEffect

// kind 0: owner is a CountDownTimerController; any other kind: owner is a FeedbackController
class TimerCallbackConsumer(val owner: Any, val kind: Int) : e_2<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                // A value or owner of the wrong type throws ClassCastException.
                val remainingSeconds = t as Long
                val listener = (owner as CountDownTimerController).listener
                listener?.onTimerTick(remainingSeconds)
            }

            else -> {
                val isExpired = t as Boolean
                if (isExpired) {
                    ((owner as FeedbackController).getEffectObserver() as EffectDispatcher)
                        .dispatch(FeedbackEffect(true))
                } else {
                    (owner as FeedbackController).openFeedbackScreen()
                }
            }
        }
    }
}
