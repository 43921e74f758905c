package app.payment3

import kotlinx.coroutines.flow.asStateFlow
import spay.sdk.domain.model.FraudMonInfo
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody
import kotlinx.coroutines.flow.MutableStateFlow

class PaymentStateHolder : PaymentRouter, PaymentStateSink {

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
}
