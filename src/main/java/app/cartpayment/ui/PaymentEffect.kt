package app.cartpayment.ui

/** An effect of the cart's payment method screen (message, payment page, SberPay flow). */
sealed class PaymentEffect
