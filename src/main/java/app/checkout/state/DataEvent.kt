package app.checkout.state

/** An edit of the delivery address section. */
sealed class DataEvent : CheckoutAction()
