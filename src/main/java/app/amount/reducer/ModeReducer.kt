/*
 * Reduces the redeem catalog model in one of two fixed modes chosen at construction. Mode 0 locks
 * the screen while a request runs. Any other mode applies a new limit step: it recalculates bonus
 * and rouble totals and enables the selector and redeem button by those totals. It then calls
 * reduceItem, which re-checks each product counter against what is left.
 */
package app.amount.reducer

import app.price.ui.PriceUiModel
import app.product3.EmptyState
import app.product3.ErrorUiModel
import app.product3.HeaderUiModel
import app.product3.LimitSelector
import app.product3.ProductEntry
import app.product3.RedeemCatalogUiModel
import app.redeem2.LimitAmountChanged as LimitChangedAction
import app.redeem2.RedeemAction
import app.redeem2.InProgressState as StartedState
import kotlin.math.max
import kotlin.math.min

/**
 * Mode 0 reduces a started action, any other mode reduces a limit change.
 */
internal class ModeReducer(private val mode: Int) : FunctionApplier {

    override fun apply(itemToReduce: RedeemCatalogUiModel, action: RedeemAction): RedeemCatalogUiModel {
        return when (mode) {
            // While a request runs, the button shows loading, and every product counter and the
            // limit selector are disabled in both directions. Header, empty and error items stay
            // as they are.
            0 -> {
                // This bare cast only checks the action type and throws when the action is not
                // StartedState.
                action as StartedState
                itemToReduce.copy(
                    redeemButton = itemToReduce.redeemButton.copy(
                        loading = true,
                    ),
                    items = itemToReduce.items.map {
                        when (it) {
                            is ProductEntry -> {
                                it.copy(
                                    counter = it.counter.copy(
                                        incrementAvailable = false,
                                        decrementAvailable = false,
                                    ),
                                )
                            }

                            is HeaderUiModel, EmptyState -> it
                            is LimitSelector -> it.copy(
                                incrementEnabled = false,
                                decrementEnabled = false,
                            )

                            is ErrorUiModel -> it
                        }
                    },
                )
            }

            else -> {
                // appliedLimit is a number of limit steps. With appliedLimit 3 and limit 100,
                // appliedLimitBonuses is 300. The bonuses and discount use this unclamped value,
                // and only the selector's step is clamped.
                val appliedLimit = (action as LimitChangedAction).appliedLimit
                // The cast requires the items to contain a LimitSelector; without one, the null
                // result fails the cast.
                val selectorUiModel = itemToReduce.items.firstOrNull { it is LimitSelector } as LimitSelector
                val appliedLimitBonuses = appliedLimit * itemToReduce.limit
                // The step is clamped to the range from 0 to maxLimitStep. With maxLimitStep 2, a
                // value of 3 becomes 2 and a value of -1 becomes 0.
                val appliedLimitStep = min(
                    max(appliedLimit, 0.0),
                    selectorUiModel.maxLimitStep,
                )
                // With 300 limit bonuses and 200 entry bonuses the total is 500. The button is
                // enabled when availableBonuses is at least 500, for example 600.
                val totalAppliedBonuses = appliedLimitBonuses + itemToReduce.appliedEntriesBonuses
                val redeemButton = itemToReduce.redeemButton.copy(
                    enabled = totalAppliedBonuses <= itemToReduce.availableBonuses,
                )
                // With limitRubles 50 and entriesDiscount 120, three steps give a discount of 3 ×
                // 50 + 120 = 270. With rublesDiscountLimit 400, 130 roubles of discount remain.
                val totalDiscount = PriceUiModel(
                    appliedLimit * itemToReduce.limitRubles + itemToReduce.entriesDiscount,
                )
                val availableDiscount = itemToReduce.rublesDiscountLimit - totalDiscount.actualPrice.raw
                itemToReduce.copy(
                    appliedLimitBonuses = appliedLimitBonuses,
                    totalAppliedBonuses = totalAppliedBonuses,
                    totalDiscount = totalDiscount,
                    redeemButton = redeemButton,
                    items = itemToReduce.items.map {
                        when (it) {
                            is LimitSelector -> {
                                // Increment needs a step below maxLimitStep truncated to an
                                // integer, plus room for one more step's roubles: 50 fits into the
                                // remaining 130. Decrement needs a step above 0.
                                selectorUiModel.copy(
                                    appliedLimitSum = appliedLimitBonuses,
                                    currentLimitStep = appliedLimitStep,
                                    decrementEnabled = appliedLimitStep > 0,
                                    incrementEnabled =
                                    appliedLimitStep < selectorUiModel.maxLimitStep.toInt() &&
                                        itemToReduce.limitRubles <= availableDiscount,
                                )
                            }

                            is ProductEntry -> it
                            is HeaderUiModel, EmptyState -> it
                            is ErrorUiModel -> it
                        }
                    },
                ).reduceItem()
            }
        }
    }

    /**
     * Updates whether each product counter can still be incremented within the remaining bonuses and discount.
     */
    private fun RedeemCatalogUiModel.reduceItem(): RedeemCatalogUiModel {
        // With 600 available, 200 on entries and 300 on the limit, 100 bonuses are left for
        // further products.
        val availableBonusesLeft = availableBonuses - appliedEntriesBonuses - appliedLimitBonuses
        val availableDiscountLeft = rublesDiscountLimit - totalDiscount.actualPrice.raw
        return copy(
            items = items.map {
                if (it is ProductEntry) {
                    // One more unit of a product adds its price minus its minimum retail price to
                    // the discount. For example, 500 − 400 gives 100.
                    val itemDiscount = it.price.actualPrice.raw - it.minRetailPrice
                    // A counter can grow only when it is below its maxCount, with null counted as
                    // 0, so it cannot grow. One more unit's bonus price and discount must also fit
                    // into what is left. Decrement flags are not touched here.
                    it.copy(
                        counter = it.counter.copy(
                            incrementAvailable = it.counter.count < (it.counter.maxCount ?: 0)
                                && it.bonusPrice <= availableBonusesLeft
                                && itemDiscount <= availableDiscountLeft,
                        ),
                    )
                } else {
                    it
                }
            },
        )
    }
}
