/*
 * Payment effect asking the screen to open this URL.
 */
package app.cartpayment.ui

data class OpenPaymentUrl(val url: String) : PaymentEffect()
