package app.payment3

import app.flow.ErrorMessage
import androidx.lifecycle.viewModelScope

class BnplViewModel3(
    dynatraceUtil: DynatraceUtil,
    sPayDataContract: PaymentStateSink,
    sPaySdkReducer: SPaySdkReducer,
    val helperManager: HelperManager,
    val featuresHandler: ResponseHolder,
    val sPayStorage: PaymentRouter,
) : BnplViewModel2(
    ctx = dynatraceUtil,
    store = sPayDataContract,
    reducer = sPaySdkReducer
) {
    /**
     * The cast throws if sPayDataContract is not a PartsOrderViewModel. The flow starts only on
     * first collection and holds null until the mapper emits.
     */
    private val orderScreenDataFlow = (sPayDataContract as PartsOrderViewModel).orderScreenDataFlow.mapLatest(CardsListMapper())
        .stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = null
    )

    /**
     * Emits only after both cardsFlow and the order screen data have a value, and holds null until
     * then.
     */
    val paymentPlanFlow: ErrorMessage = ErrorMessage((sPayDataContract as PartsOrderViewModel).cardsFlow)
        .combine(orderScreenDataFlow, CombinedPaymentPlanTransform(model = this))
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = null
        )

    /**
     * distinctUntilChanged stops MerchantNameLambda from re-running when the same order screen
     * data is emitted again.
     */
    val bnplAmountFlow: ErrorMessage = orderScreenDataFlow
        .distinctUntilChanged()
        .mapLatest(MerchantNameLambda(model = this))
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = null
        )

    val outcomeStateFlow = sPayStorage.stateFlow.mapLatest(
        transform = PrecalculateBonusesAction(
            interactor = this
        )
    )
}
