package app.cartpayment.ui

import app.module.Effect

/** An effect of the cart's payment method screen (message, payment page, SberPay flow). */
sealed class PaymentEffect : Effect
