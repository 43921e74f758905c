/*
 * Sends each cart action to one of two reducers, chosen by whether the action is a started or a
 * finished state.
 */
package app.amount.reducer

import app.product3.RedeemCatalogUiModel
import app.redeem2.CartBonusState as CatalogAction
import app.redeem2.FinishedState
import app.redeem2.RedeemAction
import app.redeem2.InProgressState as StartedState

/**
 * Delegates started actions and finished actions to separate reducers.
 */
class CombinedReducer(
    private val startedActionReducer: FunctionApplier,
    private val finishedActionReducer: FunctionApplier,
) : FunctionApplier {

    /**
     * The action is cast to CartBonusState, so any other RedeemAction throws. The when has no else
     * branch, so the compiler requires it to cover every subtype of CartBonusState.
     */
    override fun apply(itemToReduce: RedeemCatalogUiModel, action: RedeemAction): RedeemCatalogUiModel =
        when (action as CatalogAction) {
            is StartedState -> startedActionReducer.apply(itemToReduce, action)
            is FinishedState -> finishedActionReducer.apply(itemToReduce, action)
        }
}
