/*
 * BNPL parameter carrying a payment token status as an AppUtils value.
 */
package app.payment3

import app.util3.AppUtils

data class PaymentTokenResult(val paymentTokenStatus: AppUtils) : BnplParameter()
