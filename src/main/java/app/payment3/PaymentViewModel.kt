/*
 * Holds the payment sheet's state and builds the requests for full card emission. Sheet status
 * travels through stateFlow as one-shot events. paymentFlow and cardFlow are derived from the
 * storage's data flow and shared in the view model scope. A collector launched at construction
 * runs on the default dispatcher. Closing the SDK hands paymentResult to the SDK result callback
 * before onFinish runs.
 */
package app.payment3

import app.db.DefaultValues
import app.auth.SberIdResultModel
import app.coroutines.DispatcherProvider
import app.flow.ErrorMessage
import app.flow.ObservableValue
import app.flowutil.Preconditions
import analytics.ImageLoader2
import app.util3.AppUtils
import com.bumptech.glide.d_2
import spay.sdk.SdkComponentHolder
import spay.sdk.api.PaymentResult
import spay.sdk.domain.model.Scenarios
import spay.sdk.domain.model.request.AuthWithOrderIdRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import v4.viewModelScope

class PaymentViewModel(
    val sPayStorage: SPayStorage,
    sPayDataContract: SPayDataContract,
    val sPaySdkReducer: SPaySdkReducer,
    metricUtil: MetricUtil,
    clearUtil: SessionCleaner,
    val authHandler: AuthHandler,
    val fullEmissionUseCase: CardListHandler,
    val bankAuthenticator: BankAuthenticator,
    val biometricAuthenticator: BiometricAuthenticator,
    val createSdkOtpCodeUseCase: CreateOtpEffect,
    val resourceManager: ContextHolder3,
    val appNameUtil: ContextHolder2,
    val getDeviceInfoUseCase: FingerprintViewModel,
    val featuresHandler: ResponseHolder
) : BaseSPayViewModel(metricUtil, sPayDataContract, clearUtil, sPaySdkReducer) {

    /**
     * Seeded with an initial status in a one-shot event, so observers have a sheet state before
     * anything is posted.
     */
    val stateFlow: ObservableValue<OneShotEvent<SheetState>> =
        d_2.a(OneShotEvent(SheetState(ActionState.initial)))
    val stateFlowWrapper: ErrorMessage<OneShotEvent<SheetState>> = ErrorMessage(stateFlow)

    /**
     * Needs sPayStorage to be an SPayStorageImpl, or the cast throws; the shared value is true
     * until the transform emits.
     */
    val paymentFlow = Preconditions.shareAsState(
        Preconditions.transformValues((sPayStorage as SPayStorageImpl).dataFlow, StorageFlagLambda(null)),
        viewModelScope,
        DefaultValues.unboundedRange(),
        true
    )

    /**
     * Starts as null, so readers must handle a missing card state until storage data has been
     * transformed.
     */
    val cardFlow = Preconditions.shareAsState(
        Preconditions.transformValues(
            (sPayStorage as SPayStorageImpl).dataFlow,
            StorageDataLambda(this, sPayDataContract, null)
        ),
        viewModelScope,
        DefaultValues.unboundedRange(),
        null
    )

    /**
     * Launched during construction, so collection begins as soon as the view model exists and is
     * tied to viewModelScope.
     */
    init {
        ImageLoader2.launchTask(
            viewModelScope,
            DispatcherProvider.defaultDispatcher,
            action = FlowCollectLambda6(this, null)
        )
    }

    override fun handleEvent(event: AppUtils) {
        super.handleEvent(event)
        // The base handler always runs first. Only the close event also reports a result, using
        // Cancel when no payment result was stored, then tracks the event and calls onFinish.
        if (event == SdkEvents.close) {
            SdkComponentHolder.instance.resultCallback?.invoke(paymentResult ?: PaymentResult.Cancel())
            TrackingHelper.track(
                this,
                PaymentMethod.MACPay,
                logEvent = LogEvent.MAC
            )
            onFinish?.invoke()
        }
    }

    /**
     * Returns null rather than false when no default feature is cached.
     */
    fun isBnplEnabled(): Boolean? = featuresHandler.defaultFeature?.isEnabled(null) as Boolean?

    var pendingAction: PendingAction? = null

    /**
     * If this is still null when the close event arrives, handleEvent reports PaymentResult.Cancel
     * instead.
     */
    var paymentResult: PaymentResult? = null

    companion object {

        /**
         * Each call wraps the status in a new one-shot event, so every post is a separate event
         * even when the status is equal.
         */
        fun postState(stateFlow: ObservableValue<OneShotEvent<SheetState>>, state: SheetStatus) {
            stateFlow.postValue(OneShotEvent(SheetState(state)))
        }

        /**
         * Returns null for the purchase scenario or when merchant data is missing. Otherwise the
         * request always carries the merchant authorization, the card selection and a card-list
         * request for the order.
         */
        suspend fun buildAuthRequest(
            pe: PaymentViewModel,
            cardSelectionData: CardSelectionData,
            bankAuthResult: BankAuthResult?
        ): FullEmissionRequest? {
            val dataContract = pe.dataProviderImpl as PartsOrderViewModel
            return when (dataContract.scenario) {
                is Scenarios.OrderIdScenario -> dataContract.merchantData?.let {
                    val auth = it.authorization
                    val listOfCardsRequestBody = ListOfCardsWithOrderIdRequestBody(
                        dataContract.getSessionId(),
                        it.merchantLogin,
                        false,
                        it.orderId
                    )

                    // Without a bank auth result, no auth-with-order body is attached. With one,
                    // the auth code is read from the auth data cast to SberIdResultModel and is
                    // null when the auth data is null.
                    if (bankAuthResult == null)
                        FullEmissionRequest(
                            auth,
                            cardSelectionData,
                            listOfCardsRequestBody,
                            null,
                            null,
                            null
                        )
                    else {
                        FullEmissionRequest(
                            auth,
                            cardSelectionData,
                            listOfCardsRequestBody,
                            null,
                            AuthWithOrderIdRequestBody(
                                redirectUri = "spaysdk://payment",
                                sessionId = dataContract.getSessionId(),
                                authData = (bankAuthResult.authData as SberIdResultModel?)?.authCode,
                                deviceId = ImageLoader2.withDispatcher(DispatcherProvider.backgroundDispatcher) {
                                    pe.getDeviceInfoUseCase.getDeviceInfo()
                                },
                                order = it.orderId,
                                login = it.merchantLogin,
                                appPackage = it.appPackage
                            ),
                            null
                        )
                    }
                }
                is Scenarios.PurchaseScenario -> null
            }
        }
    }

}
