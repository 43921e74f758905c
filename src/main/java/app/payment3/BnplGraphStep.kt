/*
 * Value type for one step: title marker, amount, currency, and bold/last display flags.
 */
package app.payment3

data class BnplGraphStep(val title: PaymentMarker, val amount: Long, val currency: String, val isBold: Boolean, val isLast: Boolean)
