/*
 * A CheckoutState variant holding the RedirectedPayment details that checkout waits on.
 */
package app.checkout4

import app.payment5.RedirectedPayment

data class WaitingForPayment(val paymentDetails: RedirectedPayment) : CheckoutState()
