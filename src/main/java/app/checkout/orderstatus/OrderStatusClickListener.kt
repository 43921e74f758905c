package app.checkout.orderstatus

import android.view.View
import app.cartpayment.ui.OrderAction
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment

class OrderStatusClickListener(val fragment: OrderStatusFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // kind selects which of the fragment's buttons this listener serves
        when (kind) {
            0 -> fragment.actionProcessor.handle(OrderAction.PRIMARY)
            1 -> fragment.actionProcessor.handle(OrderAction.SECONDARY)
            // Kind 2, the "To my orders" button, opens the orders; any other kind, including negatives,
            // sends ALTERNATE.
            2 -> fragment.actionProcessor.handle(OrderAction.ORDERS)
            else -> fragment.actionProcessor.handle(OrderAction.ALTERNATE)
        }
    }
}
