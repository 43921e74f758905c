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

    val orderBnplViewModelFactory: Provider<MapViewModelFactory> = Provider {
        MapViewModelFactory(
            mapOf(OrderBnplViewModel::class.java to Provider { OrderBnplViewModel(dynatraceUtil, stateHolder, stateHolder, sPaySdkReducer) })
        )
    }
}
