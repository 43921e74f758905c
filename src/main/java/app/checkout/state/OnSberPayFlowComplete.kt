package app.checkout.state

/**
 * Action event reporting that the SberPay flow finished for orderCode.
 */
data class OnSberPayFlowComplete(val orderCode: kotlin.String) :
    ActionEvent() {

}
