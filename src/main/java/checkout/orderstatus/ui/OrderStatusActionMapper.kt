/*
 * Translates payment method events into the order status screen's payment actions, one action per
 * event kind.
 */
package checkout.orderstatus.ui

import app.cartpayment.ui.ChangePaymentMode
import app.cartpayment.ui.PaymentAction as OrderStatusAction
import app.cartpayment.ui.PaymentMethodsEmpty
import app.payment2.OnAlertClicked
import app.payment2.PaymentEventEmpty
import app.payment2.PaymentMethodChange
import app.payment2.PaymentEvent as PaymentMethodsAction

class OrderStatusActionMapper : Function1<PaymentMethodsAction, OrderStatusAction> {
    override fun invoke(action: PaymentMethodsAction): OrderStatusAction {
        // The when has no else branch, so it must cover every event subtype; the fully qualified
        // OnAlertClicked keeps it apart from the imported event class of the same name.
        return when (action) {
            is PaymentMethodChange -> ChangePaymentMode(action.method)
            is PaymentEventEmpty -> PaymentMethodsEmpty
            is OnAlertClicked -> app.cartpayment.ui.OnAlertClicked(action.method)
        }
    }
}
