package app.payment3

import spay.sdk.api.PaymentResult

/**
 * The payment SDK's reducer: a screen's action moves the SDK on, and [finish] ends it with the payment's result.
 * Back to the payment methods ends the SDK's sheet unpaid (the payer chooses again in the app); a pay call's answer
 * ([HandlePayResult]) ends it declined with its status, the only statuses that a pay call here answers. A payment that a
 * screen starts ([PerformPayOrderAction]: once the payer confirmed a fraud review, or the payment in parts) goes to the
 * bank ([pay]): a refusal ends the SDK with it; once the bank paid, the SDK's sheet shows the success screen, whose
 * close (as the way back, or the sheet closed) ends the SDK paid. A one-time code that the payer enters is checked by the bank ([confirmOtp]);
 * its right code goes on with the payment ([ConfirmSuccess] pays as [pay] does), a wrong one ([WrongCodeConfirm]) leaves
 * the sheet at the code's step. The bank's answer to the payer's sign-in at the bank ([HandleBankAuthorization]) goes on
 * with the payment as [pay] does (the bank refuses a payer it did not sign in).
 */
class SPaySdkReducer(
    private val pay: (ScreenAction) -> PaymentResult = { PaymentResult.Error() },
    private val finish: (PaymentResult) -> Unit,
    val confirmOtp: (String) -> BnplNamedOption,
) {

    /** The bank's answer once it paid: the SDK's sheet shows the success screen until the payer closes it. */
    private var paid: PaymentResult? = null

    fun handle(action: ScreenAction) {
        when (action) {
            is BnplRefreshOption -> finish(paid ?: PaymentResult.Cancel)
            is HandlePayResult -> finish(PaymentResult.Error(action.payStatus.toString()))
            is PerformPayOrderAction -> payOrder(action)
            is HandleConfirmOtpResult -> if (action.result is ConfirmSuccess) payOrder(action)
            is HandleBankAuthorization -> payOrder(action)
        }
    }

    /**
     * What a screen asks the SDK for: its actions as [handle] takes them; an SDK state that it asks for (the payer's full
     * card list, [AskForFullEmission]) has no screen in this SDK's sheet, which stays where it is.
     */
    fun dispatch(action: Any) {
        if (action is ScreenAction) handle(action)
    }

    private fun payOrder(action: ScreenAction) {
        val result = pay(action)
        if (result is PaymentResult.Success) paid = result else finish(result)
    }
}
