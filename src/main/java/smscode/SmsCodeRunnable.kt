/*
 * Completion action whose kind picks the step: 0 restarts the countdown at the full duration, 1
 * does nothing, and any other kind navigates back and sends a CounterSource.
 */
package smscode

import app.entercode.CounterSource
import helpers.NavigationHelper

class SmsCodeRunnable(val owner: SmsCodeViewModel, val kind: Int) : io.reactivex.rxjava3.functions.Action {

    /**
     * EXECUTE COMMAND
     */
    override fun run() {
        when (kind) {

            0 -> owner.timerRelay.accept(owner.timerDuration)

            1 -> Unit

            else -> {
                NavigationHelper.navigateBack(owner.navigator)
                owner.enterCodeEventAcceptor.accept(CounterSource())
            }
        }
    }
}
