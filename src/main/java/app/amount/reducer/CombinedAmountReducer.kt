/*
 * Routes each redeem action to one of three injected reducers, chosen by the action's type, and
 * then may clean up the result. For any action other than ApplyBonusPointsAction, it removes
 * ErrorUiModel items in two cases: when the error code is NOT_NOW and applied bonuses have reached
 * the available ones, or, for any other code, when an error item is present.
 */
package app.amount.reducer

import app.cart3.BonusAvailabilityErrorCode as ErrorCode
import app.product3.ErrorUiModel
import app.product3.RedeemCatalogUiModel
import app.product3.UiItem
import app.redeem2.CartBonusState as ApplyBonusPointsAction
import app.redeem2.EntryAmountChanged
import app.redeem2.LimitAmountChanged
import app.redeem2.RedeemAction

class CombinedAmountReducer(
    private val entryAmountChangedReducer: FunctionApplier,
    private val limitAmountChangedReducer: FunctionApplier,
    private val applyBonusPointsActionReducer: FunctionApplier,
) : FunctionApplier {

    override fun apply(itemToReduce: RedeemCatalogUiModel, action: RedeemAction): RedeemCatalogUiModel {
        // The when has no else branch, so as an expression it compiles only because these three
        // types cover every RedeemAction.
        val reducedItem = when (action) {
            is EntryAmountChanged -> entryAmountChangedReducer.apply(itemToReduce, action)
            is LimitAmountChanged -> limitAmountChangedReducer.apply(itemToReduce, action)
            is ApplyBonusPointsAction -> applyBonusPointsActionReducer.apply(itemToReduce, action)
        }
        if (action !is ApplyBonusPointsAction) {
            when (reducedItem.errorCode) {
                // Error items go once all available bonuses are applied
                ErrorCode.NOT_NOW -> {
                    // Example: availableBonuses 100 and totalAppliedBonuses 100 strip the errors,
                    // while 100 against 80 keeps them.
                    if (reducedItem.availableBonuses <= reducedItem.totalAppliedBonuses) {
                        return reducedItem.copy(items = reducedItem.items.withoutPlaceholders())
                    }
                }
                else -> {
                    // Without an ErrorUiModel the filter would change nothing, so this check only
                    // skips an unneeded copy.
                    if (reducedItem.items.any { it is ErrorUiModel }) {
                        return reducedItem.copy(items = reducedItem.items.withoutPlaceholders())
                    }
                }
            }
        }
        return reducedItem
    }

    companion object {
        @JvmStatic
        fun List<UiItem>.withoutPlaceholders(): ArrayList<UiItem> {
            // Keeps every item that is not an ErrorUiModel, in its original order.
            return this.filter { it !is ErrorUiModel } as ArrayList<UiItem>
        }
    }
}
