package app.payment3

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import spay.sdk.domain.model.response.OrderScreenDataResponse

/**
 * The payment SDK's state as the screen of paying in parts reads it ([PaymentStateHolder]): the bank's answers of the
 * session (the card list and the plan), the plan's parts, and the agreement with its total.
 */
interface PaymentStateStore {
    /** The bank's card list and plan of the payment, once it answered. */
    val sessionState: StateFlow<OrderScreenDataResponse?>

    /** The plan's parts as the screen lists them. */
    val payData: BnplPayData

    /** The plan's total and whether the payer accepted its agreement. */
    val contractState: StateFlow<BnplContractState>

    /** Whether the payer accepted the agreement of paying in parts (the checkbox). */
    val isLoading: MutableStateFlow<Boolean>
}

/** The parts of a plan: each one's sum ([payTitles], in the same order) and date ([payments]). */
data class BnplPayData(val payTitles: List<String>, val payments: List<String>)

/** A text in a colour. */
data class ColoredText(val text: String, val color: Int)

/** The plan's total ([totalText]) and whether the payer accepted its agreement ([isApplied]). */
data class BnplContractState(val totalText: ColoredText, val isApplied: Boolean)
