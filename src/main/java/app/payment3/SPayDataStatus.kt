/*
 * AppUtils subtype whose only state is the PaymentStateSink given to its constructor.
 */
package app.payment3

import app.util3.AppUtils

internal class SPayDataStatus(val sPayDataContract: PaymentStateSink) : AppUtils()
