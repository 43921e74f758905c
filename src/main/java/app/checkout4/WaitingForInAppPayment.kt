/*
 * A CheckoutState variant holding the InAppPayment details that checkout waits on.
 */
package app.checkout4

import app.payment5.InAppPayment

data class WaitingForInAppPayment(val paymentDetails: InAppPayment) : CheckoutState()
