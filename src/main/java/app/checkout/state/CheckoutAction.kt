package app.checkout.state

/**
 * An edit on the checkout screen that changes one of its sections: the delivery address
 * ([DataEvent]), the contacts ([ContactEvent]), the promo code, the summary or the payment method.
 */
sealed class CheckoutAction : app.events2.Action2
