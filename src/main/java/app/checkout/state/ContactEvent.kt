package app.checkout.state

/** An edit of the contact section. */
sealed class ContactEvent : CheckoutAction()
