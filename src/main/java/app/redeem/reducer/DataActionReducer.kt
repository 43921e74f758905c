package app.redeem.reducer

import app.amount.reducer.FunctionApplier
import app.redeem2.DataState
import app.redeem2.RedeemAction
import app.redeem2.RedeemState

/**
 * The redeem catalogue's reducer over its screen state: the combined reducers ([FunctionApplier]) applied to the data
 * state's model. Before the cart's bonus products have come (loading) an action changes nothing.
 */
class DataActionReducer(private val reducer: FunctionApplier) {
    fun reduce(state: RedeemState, action: RedeemAction): RedeemState =
        if (state is DataState) DataState(reducer.apply(state.uiModel, action)) else state
}
