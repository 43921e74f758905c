package app.cartpayment.ui

/** The payment list's toggle of its other payment methods; the order status screen keeps no state for it. */
object PaymentMethodsEmpty : PaymentAction()
