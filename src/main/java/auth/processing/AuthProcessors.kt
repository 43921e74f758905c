package auth.processing

import app.rx.operators.ValueBox
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * Holds the three processors that SmsDispatchTask and FlagDispatchTask emit into.
 */
class AuthProcessors(
    val authStateProcessor: BehaviorProcessor<Boolean>,
    val accessTokenProcessor: BehaviorProcessor<ValueBox<String?>>,
    val autoFillOtpProcessor: BehaviorProcessor<ValueBox<String?>>
) {
    /** No code kept any more: the one an SMS brought before is not handed on (kind 8 of the merged `app.actions.ActionRunnable`, moved here). */
    fun clearAutoFillOtp() = autoFillOtpProcessor.onNext(ValueBox(null))
}
