/*
 * When run, hands the string to one of AuthProcessors' processors, wrapped in a ValueBox: kind
 * SMS_SUCCESS feeds the auto-fill OTP processor, and any other kind feeds the access-token
 * processor.
 */
package auth.processing

import io.reactivex.rxjava3.functions.Action
import app.rx.operators.ValueBox

class SmsDispatchTask(
    private val owner: AuthProcessors,
    private val sms: String,
    private val kind: Int,
) : Action {
    override fun run() {
        when (kind) {
            SMS_SUCCESS -> owner.autoFillOtpProcessor.onNext(ValueBox(sms))

            else -> owner.accessTokenProcessor.onNext(ValueBox(sms))
        }
    }

    companion object {
        const val SMS_SUCCESS = 0
    }
}
