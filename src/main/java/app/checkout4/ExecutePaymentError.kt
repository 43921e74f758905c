/*
 * A CheckoutState variant pairing an order code with the throwable for it.
 */
package app.checkout4

data class ExecutePaymentError(val orderCode: String, val throwable: Throwable) : CheckoutState()
