/*
 * BNPL payment source whose text defaults to the wait-a-second error entry.
 */
package app.payment3

import spay.sdk.R
import utils.errorWithCode

data class JustASecond(override val text: PaymentMarker? = errorWithCode(R.string.spay_wait_a_second)) :
    BnplPaymentSource()
