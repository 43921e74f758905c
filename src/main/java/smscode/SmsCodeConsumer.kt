/*
 * RxJava consumer whose kind decides what it does with the value. Kind 0 feeds a mapped timer
 * value into TimerStateReducer, and kind 4 applies the ERROR updater. Every other kind treats the
 * value as a Throwable and turns it into a state update.
 */
package smscode

import app.timing.ListParams

class SmsCodeConsumer(val owner: SmsCodeViewModel, val kind: Int) : io.reactivex.rxjava3.functions.Consumer<Any> {

    override fun accept(x: Any) {
        when (kind) {
            0 -> {
                val timeValue: ListParams = x as ListParams
                owner.addListener(TimerStateReducer(timeValue))
                Unit
            }

            1, 2, 3 -> {
                handleError(x as Throwable)
            }

            // Used as doOnSubscribe during verification, so x is the subscription's Disposable and
            // is ignored.
            4 -> {
                owner.addListener(SmsCodeStateUpdaters.ERROR)
                Unit
            }

            else -> {
                handleError(x as Throwable)
            }
        }
    }

    /**
     * HANDLE ERROR
     */
    private fun handleError(error: Throwable) {
        // Kind 1 is the timer stream's error, kinds 2 and 3 are the request's doOnError and
        // subscribe error, and the rest is the verify error; one failed request runs both 2 and 3.
        when (kind) {
            1 -> owner.addListener(ErrorStateReducer(3, error))
            2 -> owner.addListener(SmsCodeStateUpdaters.EMPTY)
            3 -> owner.addListener(ErrorStateReducer(2, error))
            else -> owner.addListener(ErrorStateReducer(2, error))
        }
    }
}
