package app.payment3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

/**
 * The payment SDK's success screen (`app.ui.SuccessPaymentFragment`): the shop paid, the order's sum, and whether the
 * card paid with earns bonuses, from the SDK's data of the payment ([PartsOrderViewModel]: the bank's card list).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class BnplViewModel3(
    dynatraceUtil: DynatraceUtil,
    sPayDataContract: PaymentStateSink,
    sPaySdkReducer: SPaySdkReducer,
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
    val paymentPlanFlow: StateFlow<Pair<ListOfCardsResponseBody?, String>?> = (sPayDataContract as PartsOrderViewModel).cardsFlow
        .combine(orderScreenDataFlow, CombinedPaymentPlanTransform(model = this))
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = null
        )

    /**
     * The order's sum, as the bank's card list gives it; a state flow emits no equal data twice.
     */
    val bnplAmountFlow: StateFlow<Long?> = orderScreenDataFlow
        .mapLatest { it?.orderInfo?.orderAmount?.amount }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = null
        )

    /** The bonuses that the card paid with earns, as the bank precalculated them (none without a card). */
    val outcomeStateFlow = sPayStorage.stateFlow.mapLatest(
        transform = { it.selectedCard?.precalculateBonuses }
    )
}
