package checkout.orderstatus.ui

import mappers.PaymentMethodsActionMapper
import app.cartpayment.ui.ChangePaymentMode
import ru.av.feature.checkout.screens.orderconfirmation.presentation.OrderStatusAction
import ru.av.feature.checkout.screens.orderconfirmation.presentation.PaymentMethodsEmpty
import ru.av.widget.paymentmethod.OnAlertClicked
import app.payment2.PaymentEventEmpty
import app.payment2.PaymentMethodChange
import ru.av.widget.paymentmethod.PaymentMethodsAction

/**
 * Converts payment widget actions into order status screen actions.
 */
class OrderStatusActionMapper(
    private val actionHandler: PaymentMethodsActionMapper
) : Function1<PaymentMethodsAction, OrderStatusAction> {
    override fun invoke(action: PaymentMethodsAction): OrderStatusAction {
        actionHandler.javaClass

        // Used as an expression, so every PaymentMethodsAction type needs a branch; a new action
        // type will not compile until one is added.
        return when (action) {
            is PaymentMethodChange -> ChangePaymentMode(action.method)
            is PaymentEventEmpty -> PaymentMethodsEmpty
            is OnAlertClicked -> ru.av.feature.checkout.screens.orderconfirmation.presentation.OnAlertClicked(action.method)
        }
    }
}
