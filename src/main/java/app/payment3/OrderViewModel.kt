package app.payment3

import app.metrics.sendMetricEvent
import app.util3.AppUtils
import spay.sdk.domain.model.PayPartsStatus
import kotlin.properties.Delegates
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.asStateFlow

internal class OrderViewModel(
    dynatraceUtil: DynatraceUtil,
    sPayDataContract: PaymentStateSink,
    private val featuresHandler: ResponseHolder,
    private val sPayStorage: PaymentRouter,
    private val sPaySdkReducer: SPaySdkReducer,
    private val authHandler: AuthHandler,
    private val helperManager: CardListState
) : BaseCheckoutViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer) {
    /**
     * Reading screenMode before init assigns it throws IllegalStateException.
     */
    private var screenMode: CartViewModel by Delegates.notNull<CartViewModel>()
    /**
     * Initializers run in declaration order, so cardsFlow must stay above toolsFlow and the flows
     * built from it. The cast throws ClassCastException for any other PaymentStateSink.
     */
    private val cardsFlow = ya.d_2.P((sPayDataContract as PaymentStateSinkImpl).orderScreenDataFlow, CardsMapLambda(null)).stateIn(viewModelScope, a4.i_2.z(), null)
    private val toolsFlow = ya.d_2.P(cardsFlow, LoadToolCoroutine(this, null)).stateIn(viewModelScope, a4.i_2.z(), null)
    val toolsResult = ya.d_2.P(ya.d_2.u(toolsFlow), ToolSelectLambda(this, null))
    val paymentStatus = ya.d_2.P((sPayDataContract as PaymentStateSinkImpl).orderScreenDataFlow, PaymentStatusLambda(null)).stateIn(viewModelScope, a4.i_2.d, null)
    val cardsMapped = MappedFlow(ya.d_2.u(cardsFlow), 6).stateIn(viewModelScope, a4.i_2.z(), null)
    val combinedState = ya.d_2.l(
            ya.d_2.u(cardsFlow),
            ya.d_2.u(toolsFlow),
            CombineStateLambda(this, null)
        ).stateIn(viewModelScope, a4.i_2.z(), null)

    val loadingState = MappedFlow((sPayDataContract as PaymentStateSinkImpl).orderScreenDataFlow, 7).stateIn(viewModelScope, a4.i_2.z(), null)
    /**
     * Starts as false, unlike the other states, which start as null.
     */
    val isVisible = MappedFlow(loadingState, 8).stateIn(viewModelScope, a4.i_2.z(), false)
    val selectedCardFlow = MappedFlow(ya.d_2.u(cardsFlow), 9).stateIn(viewModelScope, a4.i_2.z(), null)
    val payPartsStatus: PayPartsStatus = (sPayDataContract as PaymentStateSinkImpl).payPartsStatus

    val statusFlow = fi.t0_2(paymentStatus, this, sPayDataContract, 2).stateIn(viewModelScope, a4.i_2.z(), null)
    private val cardsSource = MutableStateFlow<List<SelectedCard>?>(null)
    val cardsError = cardsSource.asStateFlow()
    private val toolsSource = MutableStateFlow<List<ToolBar.Paypartstype>>(emptyList())
    val toolsError = toolsSource.asStateFlow()
    private val selectedSource = MutableStateFlow<Set<ToolBar.Paypartstype>>(emptySet())
    val selectedError = selectedSource.asStateFlow()

    // The order screen can only be opened while the storage holds order screen data.
    init {
        // The cast throws ClassCastException when sPayStorage is not a PaymentRouterImpl.
        val storage = sPayStorage as PaymentRouterImpl
        // Throws IllegalStateException with the current income in the message, so the screen fails
        // fast on any other state.
        if (storage.income.state !is OrderScreenOutcome) {
            throw IllegalStateException("Wrong Outcome state: ${storage.income}")
        }
        val currentState = storage.income.state
        screenMode = (currentState as OrderScreenOutcome).viewModel
    }

    // Reports pay view appearance and disappearance; closing the hint with selected parts types launches an update.
    fun onFragmentEvent(orderFragmentEvent: AppUtils) {
        when (orderFragmentEvent) {
            BnplRequestKind.PAY_VIEW_APPEARED -> {
                sendMetricEvent(
                        dynatraceUtil = dynatraceUtil,
                        viewEventType = ViewEventType.LC_PAY_VIEW_APPEARED,
                        screenType = ScreenType.PAY_VIEW,
                        logEvent = LogEvent.LC
                    )
            }
            BnplRequestKind.PAY_VIEW_DISAPPEARED -> {
                sendMetricEvent(
                        dynatraceUtil = dynatraceUtil,
                        viewEventType = ViewEventType.LC_PAY_VIEW_DISAPPEARED,
                        screenType = ScreenType.PAY_VIEW,
                        logEvent = LogEvent.LC
                    )
            }
            is OnCloseHintClickEvent -> {
                // With nothing selected, closing the hint launches no coroutine.
                if (selectedSource.value.isNotEmpty()) {
                    al.b_2.B(viewModelScope, null, 0, CloseHintLambda(this, null), 3)
                }
            }

            else -> {}
        }
    }
}
