package app.cartpayment.ui

import app.events2.Action2

/**
 * An action of the order status screen (its payment block): the screen's pause and resume, its
 * buttons ([OrderAction]), the payment list's choices and the SberPay flow's end.
 */
sealed class PaymentAction : Action2 {
    /** The screen paused: the status request in flight is dropped. */
    object PAUSED : PaymentAction()

    /** The screen resumed: the order's status is loaded again. */
    object RESUMED : PaymentAction()

    /** The confirmed receipt's shop address was tapped: the shop opens on the map. */
    object STORE_ADDRESS : PaymentAction()

    /** The payment help message's link was tapped: the payment info page opens. */
    object INFO_LINK : PaymentAction()
}
