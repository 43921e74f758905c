/*
 * A CheckoutState variant holding the code of the confirmed order.
 */
package app.checkout4

data class Confirmed(val orderCode: String) : CheckoutState()
