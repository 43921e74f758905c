package app.payment3

import android.content.Intent
import android.net.Uri
import app.ui.FraudHintNavigation
import kotlinx.coroutines.flow.MutableStateFlow
import spay.sdk.domain.model.FraudMonInfo

/**
 * The fraud review's hint: the bank's form texts ([hintState]); its link opens the bank's page for the payer, its
 * confirmation pays again with the payer's verdict and its cancel goes back to the payment methods.
 */
class FraudHintViewModel(
    metricUtil: MetricUtil,
    sPayDataContract: PaymentStateSink,
    private val reducer: SPaySdkReducer,
    sPayStorage: PaymentRouter,
) : BaseSPayViewModel(metricUtil, sPayDataContract, reducer) {

    private val form = (sPayStorage.stateFlow.value.state as FraudMonReviewState).resultMode.fraudMonCheckResultParams?.formParameters

    val hintState = MutableStateFlow(
        form?.let {
            ScreenData(
                header = it.header.orEmpty(),
                text = it.text.orEmpty(),
                buttonConfirm = it.buttonConfirmText.orEmpty(),
                buttonDecline = it.buttonDeclineText.orEmpty(),
                buttonInform = it.buttonInformText.orEmpty(),
                cybercabinetUrlAndroid = it.cybercabinetUrlAndroid,
            )
        }
    )

    val navigationState = MutableStateFlow<FraudHintNavigation?>(null)

    fun onHyperlinkClick() {
        val url = form?.cybercabinetUrlAndroid ?: return
        navigationState.value = FraudHintNavigation.OpenLink(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun onCancel() = reducer.handle(BnplRefreshOption.INSTANCE)

    fun onConfirm() {
        (sPayDataContract as PaymentStateHolder).fraudMonInfo = FraudMonInfo("CONFIRMED_GENUINE")
        reducer.handle(PerformPayOrderAction(true, null, null))
    }
}
