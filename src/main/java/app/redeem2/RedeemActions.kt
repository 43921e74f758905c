package app.redeem2

import app.events2.Action2

/** What the bonus redeem catalogue's view model handles (`CartBonusViewModel.handleAction`): its list's and button's actions. */
sealed interface ActionResult : Action2

/** An action that changes the catalogue's model (the reducers of `app.amount.reducer`). */
sealed interface RedeemAction : ActionResult

/** An amount chosen on the list: a product entry's count ([EntryAmountChanged]) or the limit selector's step. */
sealed class EntryAmountChangeState : RedeemAction

/** The limit selector moved to [appliedLimit] steps. */
data class LimitAmountChanged(val appliedLimit: Double) : EntryAmountChangeState()

/** Applying the chosen products to the cart: started ([InProgressState]), then [FinishedState] with the server's answer. */
sealed class CartBonusState : RedeemAction

/** The redeem button tapped: the chosen products are sent to the cart. */
data object InProgressState : CartBonusState()

/** The sheet was cancelled. */
data object ResetAction : ActionResult

/** The catalogue's screen state: [Loading] until the cart's bonus products come, then [DataState]. */
sealed class RedeemState

data object Loading : RedeemState()
