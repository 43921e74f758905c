/*
 * A payment-source state whose text defaults to the SDK's loading message resource, passed through
 * AppUtils.errorWithCode.
 */
package app.payment3

import analytics.sap.AppUtils
import spay.sdk.R

data class PaymentLoadingState constructor(
    override val text: PaymentMarker? = AppUtils.errorWithCode(R.string.spay_pay_loading_text),
) : BnplPaymentSource() {

    override fun toString(): String = "PaymentLoading(text=$text)"
}
