/*
 * Continues placing an order once its code exists. It reports the code, loads a payment token for
 * the chosen method, and chains stages that dispatch the payment details, turn the payment result
 * into a checkout state, dispatch with the order code and attach the last unpaid order.
 */
package app.checkout

import app.auth5.DispatchingConsumer
import app.coroutines.MultiCaseLambda
import app.dispatch.DispatchingObserver
import app.payment.PaymentRepository
import app.payment5.PaymentType
import eh.i_2
import concurrent.zip.d_2
import concurrent.zip.g_2

class PlaceOrderFlow(
    private val onOrderCode: MultiCaseLambda?,
    private val orderDeps: CheckoutDependencies,
    private val paymentType: String,
    private val paymentData: String,
    private val paymentSource: String,
    private val paymentDetails: PaymentType
) : i_2<Any, Any> {

    override fun apply(orderCode: Any): Any {
        orderCode as String
        // Runs before any payment work is set up, so the caller gets the code even if token
        // loading throws.
        onOrderCode?.invoke(orderCode)
        val paymentToken = (orderDeps.paymentRepository as PaymentRepository)
            .loadPaymentToken(orderCode, paymentType, paymentData, paymentSource, paymentDetails)
        val withPaymentDetails = d_2(paymentToken, DispatchingConsumer(2, orderDeps, paymentDetails), 3)
        val paymentState = g_2(withPaymentDetails, OrderFlowMapper(orderDeps, 2), 1)
        val dispatched = g_2(paymentState, DispatchingObserver(16, orderDeps, orderCode), 2)
        // The order matters: OrderFlowMapper kind 2 casts its input to PaymentResult2 and kind 3
        // casts to CheckoutState.
        return g_2(dispatched, OrderFlowMapper(orderDeps, 3), 0)
    }
}
