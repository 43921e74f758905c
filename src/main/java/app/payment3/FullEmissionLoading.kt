/*
 * Payment source whose marker defaults to AppUtils.errorWithCode for the spay_load_cards string;
 * getPaymentSource returns it.
 */
package app.payment3

import analytics.sap.AppUtils
import spay.sdk.R

internal data class FullEmissionLoading(
    val text: PaymentMarker? = AppUtils.errorWithCode(R.string.spay_load_cards),
) : BnplPaymentSource() {
    override fun getPaymentSource(): PaymentMarker? = text
}
