package app.cartpayment.ui

/** An action of the cart's payment method screen. */
sealed class PaymentAction
