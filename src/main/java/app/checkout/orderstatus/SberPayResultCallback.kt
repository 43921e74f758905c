package app.checkout.orderstatus

import app.cartpayment.ui.OnSberPayFlowComplete
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment
import spay.sdk.api.PaymentResult

/** The order status screen's SberPay callback: a finished payment of [orderCode] reloads the order's status. */
class SberPayResultCallback(val fragment: OrderStatusFragment, val orderCode: String) : (PaymentResult) -> Unit {

    override fun invoke(result: PaymentResult) = onPaymentResult(result)

    fun onPaymentResult(result: PaymentResult) {
        // Only a final outcome is forwarded. Processing is ignored.
        if (result is PaymentResult.Success || result is PaymentResult.Error || result is PaymentResult.Cancel) {
            fragment.actionProcessor.handle(OnSberPayFlowComplete(orderCode, (result as? PaymentResult.Error)?.message))
        }
    }
}
