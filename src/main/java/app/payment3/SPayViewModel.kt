package app.payment3

import app.util3.AppUtils

/**
 * Exposes the card list source and the payment state sink as properties and extends
 * app.util3.AppUtils.
 */
internal class SPayViewModel(
    val sPayRepository: CardListSource,
    val sPayDataContract: PaymentStateSink,
    sPaySdkReducer: SPaySdkReducer,
) : AppUtils()
