package app.payment3

import javax.inject.Provider
import retrofit2.Retrofit

/**
 * The payment SDK's graph for one payment, which its screens read from `SdkComponentHolder`: the SDK's state, its
 * reducer, and the factories of its screens' view models.
 */
class BnplHandler(
    val stateHolder: PaymentStateHolder,
    val sPaySdkReducer: SPaySdkReducer,
    val dynatraceUtil: DynatraceUtil,
) {
    /** The SDK's data of the payment: the bank's card list (its shop and sum) and plan. */
    val orderData = PartsOrderViewModel()

    val noInternetFactoryProvider: Provider<MapViewModelFactory> = factory(OutcomeAwareReducer::class.java) {
        OutcomeAwareReducer(stateHolder, sPaySdkReducer, stateHolder, dynatraceUtil)
    }

    /** The fraud review, which opens the screen of the check's mode. */
    val fraudReviewFactory: Provider<MapViewModelFactory> = factory(FraudMonReviewViewModel2::class.java) {
        FraudMonReviewViewModel2(dynatraceUtil, stateHolder, sPaySdkReducer, stateHolder)
    }

    /** The fraud review's form: the payer confirms the payment or goes back. */
    val fraudMonReviewViewModelFactory: Provider<MapViewModelFactory> = factory(FraudMonReviewViewModel::class.java) {
        FraudMonReviewViewModel(dynatraceUtil, stateHolder, sPaySdkReducer, stateHolder)
    }

    /** The fraud review's hint, with the bank's page for the payer. */
    val fraudHintFactoryProvider: Provider<MapViewModelFactory> = factory(FraudHintViewModel::class.java) {
        FraudHintViewModel(dynatraceUtil, stateHolder, sPaySdkReducer, stateHolder)
    }

    /** The fraud review's deny screens: the bank refused the payment; their button goes back to the payment methods. */
    val fraudDenyFactory: Provider<MapViewModelFactory> = factory(FraudMonReviewHandler::class.java) {
        FraudMonReviewHandler(dynatraceUtil, stateHolder, sPaySdkReducer, stateHolder)
    }

    /** The bank's features for the payer (none switched on here) and the payer's sign-in at the bank. */
    val featuresHandler = ResponseHolder()
    val authHandler = AuthHandler()

    /** The pages that an agreement's links open, which the SDK reads the titles of. */
    private val contentApi: ContentApi by lazy {
        Retrofit.Builder().baseUrl(PAGES_BASE_URL).addConverterFactory(XmlResponseMapper.PARSER).build().create(ContentApi::class.java)
    }

    /** Paying in parts only: the plan's parts, the card to pay with, the agreement and the pay button. */
    val mapFactoryProvider: Provider<MapViewModelFactory> = factory(BnplViewModel::class.java) {
        BnplViewModel(dynatraceUtil, stateHolder, stateHolder, sPaySdkReducer, featuresHandler, authHandler, LinksTitleLoader(contentApi, stateHolder))
    }

    val orderBnplViewModelFactory: Provider<MapViewModelFactory> = factory(OrderBnplViewModel::class.java) {
        OrderBnplViewModel(dynatraceUtil, stateHolder, stateHolder, sPaySdkReducer)
    }

    /** The one-time password step: the payer enters the code that the bank sent. */
    val otpViewModelFactory: Provider<MapViewModelFactory> = factory(OtpViewModel::class.java) {
        OtpViewModel(dynatraceUtil, stateHolder, sPaySdkReducer, stateHolder)
    }

    /** The success screen, once the bank paid. */
    val successPaymentFactory: Provider<MapViewModelFactory> = factory(BnplViewModel3::class.java) {
        BnplViewModel3(dynatraceUtil, orderData, sPaySdkReducer, stateHolder)
    }

    /** The bank screen, which sends the payer to the bank's sign-in. */
    val fakeBankFactory: Provider<MapViewModelFactory> = factory(FakeBankViewModel::class.java) {
        FakeBankViewModel(dynatraceUtil, orderData, sPaySdkReducer)
    }

    /** The factory of one screen's view model, which makes it anew for each screen. */
    private companion object {
        /** The links' pages are whole addresses, so no page is read from this one. */
        const val PAGES_BASE_URL = "https://localhost/"
    }

    private fun factory(type: Class<*>, create: () -> Any): Provider<MapViewModelFactory> =
        Provider { MapViewModelFactory(mapOf(type to Provider(create))) }
}
