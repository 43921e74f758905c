package orderstatusdi

import app.cartpayment.ui.PaymentAction
import app.events2.Action2
import app.payment2.PaymentEvent

/**
 * Turns the payment list's events into the order status screen's actions through [mapper]; the
 * list's other actions (a saved card's selection) reach the screen as they are.
 */
class PaymentActionMapping(private val mapper: (PaymentEvent) -> PaymentAction) : (Action2) -> Action2 {
    override fun invoke(action: Action2): Action2 = if (action is PaymentEvent) mapper(action) else action
}
