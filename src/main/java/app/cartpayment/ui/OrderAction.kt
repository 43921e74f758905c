package app.cartpayment.ui

/**
 * The order status screen's buttons: PRIMARY is the close button, SECONDARY the state's main action
 * (pay, to the main screen, to the orders), ALTERNATE the payment help link.
 */
sealed class OrderAction : PaymentAction() {
    object PRIMARY : OrderAction()
    object SECONDARY : OrderAction()
    object ALTERNATE : OrderAction()

    /** The "To my orders" button: the order history, whatever the order's state. */
    object ORDERS : OrderAction()
}
