package app.payment3

import javax.inject.Provider

/**
 * The payment SDK's graph for one payment, which its screens read from `SdkComponentHolder`: the SDK's state, its
 * reducer, and the factories of its screens' view models.
 */
class BnplHandler(
    val stateHolder: PaymentStateHolder,
    val sPaySdkReducer: SPaySdkReducer,
    val dynatraceUtil: DynatraceUtil,
) {
    val noInternetFactoryProvider: Provider<MapViewModelFactory> = Provider {
        MapViewModelFactory(
            mapOf(OutcomeAwareReducer::class.java to Provider { OutcomeAwareReducer(stateHolder, sPaySdkReducer, stateHolder, dynatraceUtil) })
        )
    }

    /** The fraud review, which opens the screen of the check's mode. */
    val fraudReviewFactory: Provider<MapViewModelFactory> = Provider {
        MapViewModelFactory(
            mapOf(FraudMonReviewViewModel2::class.java to Provider { FraudMonReviewViewModel2(dynatraceUtil, stateHolder, sPaySdkReducer, stateHolder) })
        )
    }

    /** The fraud review's form: the payer confirms the payment or goes back. */
    val fraudMonReviewViewModelFactory: Provider<MapViewModelFactory> = Provider {
        MapViewModelFactory(
            mapOf(FraudMonReviewViewModel::class.java to Provider { FraudMonReviewViewModel(dynatraceUtil, stateHolder, sPaySdkReducer, stateHolder) })
        )
    }

    /** The fraud review's hint, with the bank's page for the payer. */
    val fraudHintFactoryProvider: Provider<MapViewModelFactory> = Provider {
        MapViewModelFactory(
            mapOf(FraudHintViewModel::class.java to Provider { FraudHintViewModel(dynatraceUtil, stateHolder, sPaySdkReducer, stateHolder) })
        )
    }

    val orderBnplViewModelFactory: Provider<MapViewModelFactory> = Provider {
        MapViewModelFactory(
            mapOf(OrderBnplViewModel::class.java to Provider { OrderBnplViewModel(dynatraceUtil, stateHolder, stateHolder, sPaySdkReducer) })
        )
    }

    /** The one-time password step: the payer enters the code that the bank sent. */
    val otpViewModelFactory: Provider<MapViewModelFactory> = Provider {
        MapViewModelFactory(
            mapOf(OtpViewModel::class.java to Provider { OtpViewModel(dynatraceUtil, stateHolder, sPaySdkReducer, stateHolder) })
        )
    }
}
