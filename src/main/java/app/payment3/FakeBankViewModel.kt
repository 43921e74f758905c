package app.payment3

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import spay.sdk.domain.model.FakeBankAuthData

/**
 * The SDK's bank screen: once made, it sends the payer to the bank's sign-in for the payment's session
 * ([FakeBankAuthLambda]); its fragment starts the bank's page with each sign-in it [events] hands on. The bank's answer
 * goes to the SDK's reducer (`HandleBankAuthorization`).
 */
class FakeBankViewModel(
    metricUtil: MetricUtil,
    sPayDataContract: SPayDataContract,
    reducer: SPaySdkReducer,
) : BaseSPayViewModel(metricUtil, sPayDataContract, reducer) {

    /** The SDK's data of the payment, whose session the sign-in is for. */
    val state = SPayDataState(sPayDataContract)

    val fakeBankAuthFlow = Channel<FakeBankAuthData>(Channel.BUFFERED)

    val events: ReceiveChannel<FakeBankAuthData> get() = fakeBankAuthFlow

    init {
        FakeBankAuthLambda(this).run()
    }
}
