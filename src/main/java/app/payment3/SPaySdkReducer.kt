package app.payment3

import spay.sdk.api.PaymentResult

/**
 * The payment SDK's reducer: a screen's action moves the SDK on, and [finish] ends it with the payment's result.
 * Back to the payment methods ends the SDK's sheet unpaid (the payer chooses again in the app); a pay call's answer
 * ([HandlePayResult]) ends it declined with its status, the only statuses that a pay call here answers. A payment that a
 * screen starts ([PerformPayOrderAction]: once the payer confirmed a fraud review, or the payment in parts) goes to the
 * bank ([pay]) and ends the SDK with its answer. A one-time code that the payer enters is checked by the bank ([confirmOtp]);
 * its right code goes on with the payment ([ConfirmSuccess] pays as [pay] does), a wrong one ([WrongCodeConfirm]) leaves
 * the sheet at the code's step.
 */
class SPaySdkReducer(
    private val pay: (ScreenAction) -> PaymentResult = { PaymentResult.Error() },
    private val finish: (PaymentResult) -> Unit,
    val confirmOtp: (String) -> BnplNamedOption,
) {

    fun handle(action: ScreenAction) {
        when (action) {
            is BnplRefreshOption -> finish(PaymentResult.Cancel)
            is HandlePayResult -> finish(PaymentResult.Error(action.payStatus.toString()))
            is PerformPayOrderAction -> finish(pay(action))
            is HandleConfirmOtpResult -> if (action.result is ConfirmSuccess) finish(pay(action))
        }
    }
}
