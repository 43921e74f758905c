package app.payment3

import spay.sdk.api.PaymentResult

/**
 * The payment SDK's reducer: a screen's action moves the SDK on, and [finish] ends it with the payment's result.
 * Back to the payment methods ends the SDK's sheet unpaid (the payer chooses again in the app); a pay call's answer
 * ([HandlePayResult]) ends it declined with its status, the only statuses that a pay call here answers. Paying the order
 * again ([PerformPayOrderAction], once the payer confirmed a fraud review) hands the reducer what [payOrder] answers.
 * A one-time code that the payer enters is checked by the bank ([confirmOtp]); its right code goes on with the payment
 * ([ConfirmSuccess] pays as [payOrder] does), a wrong one ([WrongCodeConfirm]) leaves the sheet at the code's step.
 */
class SPaySdkReducer(
    private val payOrder: () -> ScreenAction,
    private val finish: (PaymentResult) -> Unit,
    val confirmOtp: (String) -> BnplNamedOption,
) {

    fun handle(action: ScreenAction) {
        when (action) {
            is BnplRefreshOption -> finish(PaymentResult.Cancel)
            is HandlePayResult -> finish(PaymentResult.Error(action.payStatus.toString()))
            is PerformPayOrderAction -> handle(payOrder())
            is HandleConfirmOtpResult -> if (action.result is ConfirmSuccess) handle(payOrder())
        }
    }
}
