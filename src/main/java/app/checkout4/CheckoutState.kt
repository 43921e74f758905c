package app.checkout4

/** Where placing the order stands: confirmed, waiting for a payment, or failed. */
sealed class CheckoutState
