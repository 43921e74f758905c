package app.payment3

import app.coroutines.DispatcherPool
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody.PaymentToolInfo.Tool

// The selections that BnplViewModel derives the screen of paying in parts from, one for each of its states. The
// continuation that each is built with is the coroutine's that R8 merged them into; they run at once.

/** The payer's cards of the session. */
class CardListSelector(continuation: Continuation<*>?) : (OrderScreenDataResponse?) -> ListOfCardsResponseBody? {
    override fun invoke(session: OrderScreenDataResponse?) = session?.listOfCardsResponseBody
}

/** The bank's plan of the session. */
class BnplPlanSelector(store: PaymentStateSink, continuation: Continuation<*>?) : (OrderScreenDataResponse?) -> PaymentPlanBnplResponseBody? {
    override fun invoke(session: OrderScreenDataResponse?) = session?.paymentPlanBnplResponseBody
}

/** The bank's offer to pay in parts: its plan, while the plan is open to the payer. */
class BnplOfferSelector(continuation: Continuation<*>?) : (PaymentPlanBnplResponseBody?) -> PaymentPlanBnplResponseBody? {
    override fun invoke(plan: PaymentPlanBnplResponseBody?) = plan?.takeIf { it.isBnplEnabled }
}

/** Whether there is an offer. */
class OfferFlagSelector(continuation: Continuation<*>?) : (PaymentPlanBnplResponseBody?) -> Boolean {
    override fun invoke(offer: PaymentPlanBnplResponseBody?) = offer != null
}

/** Whether the bank answered the session. */
class SessionFlagSelector(continuation: Continuation<*>?) : (OrderScreenDataResponse?) -> Boolean {
    override fun invoke(session: OrderScreenDataResponse?) = session != null
}

/** Ready once both flags are. */
class ReadyStateCombiner(kind: Int, continuation: Continuation<*>?) : (Boolean?, Boolean?) -> Boolean {
    override fun invoke(offer: Boolean?, session: Boolean?) = offer == true && session == true
}

/** The agreement's text of the plan, its BB code read. */
class OfferTextSelector(viewModel: BnplViewModel, continuation: Continuation<*>?) : (PaymentPlanBnplResponseBody?) -> SimpleTextData? {
    override fun invoke(plan: PaymentPlanBnplResponseBody?) = plan?.offerText?.let { BbCodeParser.parse(it) }
}

/** The agreement's text of the current plan, else the one it began with. */
class OfferTextCombiner(kind: Int, continuation: Continuation<*>?) : (SimpleTextData?, SimpleTextData?) -> SimpleTextData? {
    override fun invoke(current: SimpleTextData?, first: SimpleTextData?) = current ?: first
}

/** The card to pay with: the one chosen in the SDK's state while it is among the cards, else the payer's priority card. */
class SelectedToolSelector(private val viewModel: BnplViewModel, continuation: Continuation<*>?) : (ListOfCardsResponseBody?) -> Tool? {
    override fun invoke(cards: ListOfCardsResponseBody?): Tool? {
        val tools = cards?.paymentToolInfo?.toolList.orEmpty()
        val chosen = viewModel.sPayStorage.stateFlow.value.selectedCard
        return tools.firstOrNull { it.cardNumber == chosen?.cardNumber } ?: tools.firstOrNull { it.priorityCard } ?: tools.firstOrNull()
    }
}

/** The chosen card as the screen shows it: its payment system and last four digits. */
class SelectedCardCombiner(viewModel: BnplViewModel, continuation: Continuation<*>?) : (ListOfCardsResponseBody?, Tool?) -> BnplCard? {
    override fun invoke(cards: ListOfCardsResponseBody?, tool: Tool?) =
        tool?.let { BnplCard(PaySystem.of(it.paymentSystemType), it.cardNumber.orEmpty().filter(Char::isDigit).takeLast(4)) }
}

/** The number of the plan's parts, which the pay button names. */
class SessionFlowMapper(session: Flow<OrderScreenDataResponse?>, kind: Int) :
    Flow<BnplPartsCount?> by session.map({ data -> data?.paymentPlanBnplResponseBody?.graphBnpl?.payments?.let { BnplPartsCount(it.size) } })

/** The plan's parts to pay. */
data class BnplPartsCount(val currentPayments: Int)

/** A card as the screen of paying in parts shows it. */
data class BnplCard(val paySystem: PaySystem?, val lastFour: String)

/** A card's payment system, by the bank's name of it. */
enum class PaySystem(val presentationName: String) {
    VISA("Visa"),
    MASTERCARD("Mastercard"),
    MIR("Mir");

    /** The logo that the card's view draws. */
    fun toLogoType(): String = name

    companion object {
        fun of(type: String?): PaySystem? = entries.firstOrNull { it.name.equals(type, ignoreCase = true) }
    }
}

/** Loads what the screen of paying in parts shows: the titles of the pages that its agreement's links open. */
class LoadJob(private val viewModel: BnplViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val links = viewModel.offerTextState.value?.links ?: return
        viewModel.getAgreementLinksTitlesUseCase.process(AgreementLinksTitlesParams(links), DispatcherPool.background)
    }
}
