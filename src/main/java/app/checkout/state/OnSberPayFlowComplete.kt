package app.checkout.state

/**
 * Action event reporting that the SberPay flow finished for orderCode: the SDK's refusal when the payment failed.
 */
data class OnSberPayFlowComplete(val orderCode: kotlin.String, val refusal: kotlin.String? = null) :
    ActionEvent() {

}
