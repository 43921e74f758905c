/*
 * Recomputes a catalog model after one product entry's quantity changes. It removes the entry's
 * old share of discount and bonuses and adds its new share, both counted in steps of countStep.
 * From that it derives the bonuses still available and the rubles discount still left, and
 * refreshes every ProductEntry counter with new text and increment/decrement flags. Last, it
 * updates totals and the redeem button and caps each LimitSelector by the tighter of the bonus and
 * rubles limits.
 */
package app.amount.reducer

import app.price.ui.PriceUiModel
import app.product3.LimitSelector
import app.product3.ProductEntry
import app.product3.RedeemCatalogUiModel
import app.product3.calculateTotal
import app.productcard2.QuantityUnitFactory
import app.redeem2.EntryAmountChanged
import app.redeem2.RedeemAction

class EntryAmountChangedReducer(
    private val quantityInUnitFactory: QuantityUnitFactory,
) : FunctionApplier {

    override fun apply(itemToReduce: RedeemCatalogUiModel, action: RedeemAction): RedeemCatalogUiModel {
        // Throws ClassCastException for any other action; the combined reducer sends only
        // EntryAmountChanged here.
        action as EntryAmountChanged
        val entry = action.entry
        val newAmount = action.newAmount
        val totalEntriesDiscountAmount = itemToReduce.entriesDiscount
        val elementPrice = entry.price.actualPrice.raw
        val elementMinRetailPrice = entry.minRetailPrice
        val elementPreviousCount = entry.counter.count.toDouble()
        val elementBonus = entry.bonusPrice
        val elementStep = entry.countStep.toDouble()
        // Per-step discount is price minus minimum retail price, e.g. 120 - 100 = 20.
        val discountByElement = elementPrice - elementMinRetailPrice
        // With step 2 and newAmount 6 that is 3 steps × 20 = 60; a previous count of 4 gave 2 × 20
        // = 40, so the total rises by 20.
        val elementDiscount = (newAmount / elementStep) * discountByElement
        val prevElementDiscount = (elementPreviousCount / elementStep) * discountByElement
        val newTotalElementDiscount = totalEntriesDiscountAmount - prevElementDiscount + elementDiscount
        // The same swap for bonuses: bonusPrice 50, previous 2 steps and new 3 steps raise applied
        // entry bonuses by 50.
        val newAppliedBonusesForEntries = (itemToReduce.appliedEntriesBonuses - (elementPreviousCount / elementStep) * elementBonus +
                (newAmount / elementStep) * elementBonus)
        // Bonuses left after both entry bonuses and limit-selector bonuses are taken off.
        val available = itemToReduce.availableBonuses - newAppliedBonusesForEntries - itemToReduce.appliedLimitBonuses
        // Rubles discount left: the limit, minus the entries' discount, minus the limit bonuses
        // turned into rubles (appliedLimitBonuses / limit steps × limitRubles).
        val rest = itemToReduce.rublesDiscountLimit - (newTotalElementDiscount + (itemToReduce.appliedLimitBonuses / itemToReduce.limit) *
                itemToReduce.limitRubles)
        val newItems = itemToReduce.items.map { item ->
            when (item) {
                is ProductEntry -> {
                    // Only the changed entry takes the new amount; every other entry keeps its
                    // current count.
                    val newAmountValue = if (item == entry) newAmount else item.counter.count.toDouble()
                    val itemRest = item.price.actualPrice.raw - item.minRetailPrice
                    // Increment needs three things: the count is below maxCount (a null max counts
                    // as 0, so increment stays off), one step's bonusPrice fits in the bonuses
                    // left, and one step's discount fits in the rubles left.
                    val incrementEnabled = newAmountValue < (item.counter.maxCount ?: 0) && item.bonusPrice <= available && itemRest <= rest
                    val decrementEnabled = newAmountValue > 0.0
                    // toInt truncates any fractional amount before it is shown and stored.
                    val countInt = newAmountValue.toInt()
                    item.copy(
                        counter = item.counter.copy(
                            count = countInt,
                            formattedCount = quantityInUnitFactory.createQuantityText(
                                productType = item.productType,
                                quantity = countInt,
                            ).formatWithDelimiter(""),
                            incrementAvailable = incrementEnabled,
                            decrementAvailable = decrementEnabled,
                        )
                    )
                }
                else -> item
            }
        }
        // The redeem button stays enabled only while entry and limit bonuses together do not
        // exceed availableBonuses.
        val appliedTotalBonuses = newAppliedBonusesForEntries + itemToReduce.appliedLimitBonuses
        return itemToReduce.copy(
            appliedEntriesBonuses = newAppliedBonusesForEntries,
            totalAppliedBonuses = appliedTotalBonuses,
            entriesDiscount = newTotalElementDiscount,
            totalDiscount = PriceUiModel(
                newTotalElementDiscount + itemToReduce.appliedLimitBonuses / itemToReduce.limit * itemToReduce.limitRubles
            ),
            items = newItems,
            redeemButton = itemToReduce.redeemButton.copy(
                enabled = appliedTotalBonuses <= itemToReduce.availableBonuses,
            ),
        ).let {
            // The limit selector may not go past the remaining bonuses nor the remaining rubles discount
            val maxAmountSelectorLimit = (it.availableBonuses - it.appliedEntriesBonuses) / it.limit
            // The rubles cap below is measured against the total that calculateTotal returns for
            // the updated items.
            val totalAmount = it.items.calculateTotal()
            val maxRublesLimit = (it.rublesDiscountLimit - totalAmount) / it.limitRubles
            // Example: bonuses allow 5 limit steps and rubles allow 3, so maxLimitStep is 3 and
            // increment stays on while currentLimitStep is below 3.
            it.copy(
                items = it.items.map { item ->
                    when (item) {
                        is LimitSelector -> item.copy(
                            appliedEntriesBonuses = it.appliedEntriesBonuses,
                            maxLimitStep = minOf(maxAmountSelectorLimit, maxRublesLimit),
                            incrementEnabled = item.currentLimitStep < minOf(maxAmountSelectorLimit, maxRublesLimit),
                        )
                        else -> item
                    }
                }
            )
        }
    }
}
