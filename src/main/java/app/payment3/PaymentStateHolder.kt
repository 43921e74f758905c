package app.payment3

import android.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.FraudMonInfo
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody
import kotlinx.coroutines.flow.MutableStateFlow

class PaymentStateHolder : PaymentRouter, PaymentStateSink, PaymentStateStore {

    /**
     * Starts with no card selected and a single card assumed.
     */
    val state = MutableStateFlow(
        Outcome(
            state = AuthSuccess.initialState,
            selectedCard = null,
            isError = false
        )
    )
    /**
     * Read-only view, so callers can only change the state through the methods below.
     */
    override val stateFlow = state.asStateFlow()

    /**
     * The payment sheet's own step (the one-time password step, [OneTimePassword]), which `PaymentViewModel`'s state
     * flow holds in the SDK; the sheet opens the step's screen.
     */
    internal val sheetState = MutableStateFlow<SheetState?>(null)

    /** The payer's answer to a fraud review, which the next pay call carries. */
    var fraudMonInfo: FraudMonInfo? = null

    val income: Outcome
        get() = stateFlow.value

    fun setIncome(income: Outcome) {
        state.value = income
    }

    /**
     * Replaces only the state field; the selected card and card-count flag are kept.
     */
    fun setOutcome(income: BnplParameter) {
        state.value = state.value.copy(
            state = income
        )
    }

    fun selectCard(
        incomeSelectedCard: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    ) {
        state.value = state.value.copy(selectedCard = incomeSelectedCard)
    }

    /** The bank's card list and plan, which the SDK asked for when the payment began. */
    override val sessionState = MutableStateFlow<OrderScreenDataResponse?>(null)

    override val payData: BnplPayData
        get() = sessionState.value?.paymentPlanBnplResponseBody?.graphBnpl?.payments.orEmpty().let { parts ->
            BnplPayData(parts.map { "${it.amount} $CURRENCY" }, parts.map { it.date.orEmpty() })
        }

    override val isLoading = MutableStateFlow(false)

    /** The titles of the pages that the agreement's links open, by link, once loaded ([LinksTitleLoader]). */
    val paymentPlanFlow = MutableStateFlow<Map<String, String>>(emptyMap())

    /** The total of the plan's parts follows the plan, the agreement the payer's checkbox. */
    override val contractState: StateFlow<BnplContractState> = combine(sessionState, isLoading) { session, applied ->
        contract(session?.paymentPlanBnplResponseBody, applied)
    }.stateIn(CoroutineScope(Dispatchers.Unconfined), SharingStarted.Eagerly, contract(null, false))

    private fun contract(plan: PaymentPlanBnplResponseBody?, applied: Boolean) = BnplContractState(
        ColoredText("${plan?.graphBnpl?.payments.orEmpty().sumOf { it.amount }} $CURRENCY", Color.BLACK),
        applied,
    )

    private companion object {
        const val CURRENCY = "₽"
    }
}
