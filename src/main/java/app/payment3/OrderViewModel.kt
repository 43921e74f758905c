/*
 * Builds the order screen state as a chain of flows derived from the sink's orderScreenDataFlow,
 * all tied to this view model through v4.g_2.h(this). cardsFlow feeds toolsFlow, and combinedState
 * joins both; cardsMapped, selectedCardFlow and toolsResult branch off them. Loading, visibility
 * and payment status are derived directly from the screen data. Construction fails unless the
 * router's income state is an OrderScreenOutcome, and UI events arrive through onFragmentEvent.
 */
package app.payment3

import app.metrics.sendMetricEvent
import app.util3.AppUtils
import spay.sdk.domain.model.PayPartsStatus
import kotlin.properties.Delegates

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
     * Set in init; reading it before then throws because of the notNull delegate.
     */
    private var screenMode: CartViewModel by Delegates.notNull<CartViewModel>()
    /**
     * The cast throws ClassCastException if the sink is not a PaymentStateSinkImpl. The same cast
     * repeats in the later initializers.
     */
    private val cardsFlow = ya.d_2.o0(ya.d_2.P((sPayDataContract as PaymentStateSinkImpl).orderScreenDataFlow, CardsMapLambda(null)), v4.g_2.h(this), a4.i_2.z(), null)
    /**
     * Depends on cardsFlow, so it must be declared after it; property initializers run in order.
     */
    private val toolsFlow = ya.d_2.o0(ya.d_2.P(cardsFlow, LoadToolCoroutine(this, null)), v4.g_2.h(this), a4.i_2.z(), null)
    val toolsResult = ya.d_2.P(ya.d_2.u(toolsFlow), ToolSelectLambda(this, null))
    val paymentStatus = ya.d_2.o0(
        ya.d_2.P((sPayDataContract as PaymentStateSinkImpl).orderScreenDataFlow, PaymentStatusLambda(null)),
        v4.g_2.h(this), a4.i_2.d, null
    )
    /**
     * Like the other MappedFlow uses, the second argument selects which mapping is applied.
     */
    val cardsMapped = ya.d_2.o0(MappedFlow(ya.d_2.u(cardsFlow), 6), v4.g_2.h(this), a4.i_2.z(), null)
    val combinedState = ya.d_2.o0(
        ya.d_2.l(
            ya.d_2.u(cardsFlow),
            ya.d_2.u(toolsFlow),
            CombineStateLambda(this, null)
        ),
        v4.g_2.h(this),
        a4.i_2.z(),
        null
    )

    val loadingState = ya.d_2.o0(MappedFlow((sPayDataContract as PaymentStateSinkImpl).orderScreenDataFlow, 7), v4.g_2.h(this), a4.i_2.z(), null)
    /**
     * Starts at false, while the other derived states start at null.
     */
    val isVisible = ya.d_2.o0(
        MappedFlow(loadingState, 8),
        v4.g_2.h(this), a4.i_2.z(), false
    )
    val selectedCardFlow = ya.d_2.o0(MappedFlow(ya.d_2.u(cardsFlow), 9), v4.g_2.h(this), a4.i_2.z(), null)
    /**
     * Read once at construction; reassigning the sink's property later does not change this value.
     */
    val payPartsStatus: PayPartsStatus = (sPayDataContract as PaymentStateSinkImpl).payPartsStatus

    val statusFlow = ya.d_2.o0(fi.t0_2(paymentStatus, this, sPayDataContract, 2), v4.g_2.h(this), a4.i_2.z(), null)
    /**
     * These sources start as null, an empty list and an empty set, and each is exposed through an
     * fi.x0_2 wrapper.
     */
    private val cardsSource = com.bumptech.glide.d_2.a<List<SelectedCard>?>(null)
    val cardsError = fi.x0_2(cardsSource)
    private val toolsSource = com.bumptech.glide.d_2.a<List<ToolBar.Paypartstype>>(emptyList())
    val toolsError = fi.x0_2(toolsSource)
    private val selectedSource = com.bumptech.glide.d_2.a<Set<ToolBar.Paypartstype>>(emptySet())
    val selectedError = fi.x0_2(selectedSource)

    // The order screen can only be opened while the storage holds order screen data.
    init {
        // Runs after all the flows above are built, since init follows them in declaration order.
        val storage = sPayStorage as PaymentRouterImpl
        if (storage.income.state !is OrderScreenOutcome) {
            throw IllegalStateException("Wrong Outcome state: ${storage.income}")
        }
        val currentState = storage.income.state
        // Throws ClassCastException if the sink's payPartsStatus is not the expected type.
        screenMode = (currentState as OrderScreenOutcome).viewModel
    }

    // Reports pay view appearance and disappearance; closing the hint with selected parts types launches an update.
    fun onFragmentEvent(orderFragmentEvent: AppUtils) {
        // Events other than the three handled here fall into the empty else branch and are
        // ignored.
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
                // With no selected parts types, closing the hint does nothing.
                if (selectedSource.value.isNotEmpty()) {
                    al.b_2.B(v4.g_2.h(this), null, 0, CloseHintLambda(this, null), 3)
                }
            }

            else -> {}
        }
    }
}
