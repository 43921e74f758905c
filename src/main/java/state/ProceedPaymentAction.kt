package state

import app.checkout.model.SummaryUiModel
import app.checkout.state.SummaryAction
import app.events2.Action2

/** The checkout's pay button was tapped: the order is placed. */
object ProceedPaymentAction : Action2

/** The promo code field's text was edited to [code]. */
data class PromoCodeChangedAction(val code: String) : Action2

/** The summary row was tapped: its details fold out, or in again. */
fun ToggleOrderInfoAction(item: SummaryUiModel): SummaryAction = SummaryAction(item.copy(expanded = !item.expanded))
