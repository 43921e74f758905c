/*
 * Counter listener for an entry row. It sends EntryAmountChanged through the holder's
 * actionProcessor with the count minus or plus countStep, taken from the entry captured at bind;
 * the state argument is not read.
 */
package prilelia

import app.counter.ui.CounterStateListener
import app.counter.ui.CounterViewUiModel
import app.product3.ProductEntry
import app.redeem2.EntryAmountChanged

class RedeemLimitStepListener(
    private val holder: RedeemCatalogEntryHolder,
    private val entry: ProductEntry
) : CounterStateListener {
    /**
     * For example, count 3 with step 1 requests 2.0.
     */
    override fun onDecrement(state: CounterViewUiModel) {
        holder.actionProcessor.handle(
            EntryAmountChanged(
                entry,
                (entry.counter.count - entry.countStep).toDouble()
            )
        )
    }

    override fun onIncrement(state: CounterViewUiModel) {
        holder.actionProcessor.handle(
            EntryAmountChanged(
                entry,
                (entry.counter.count + entry.countStep).toDouble()
            )
        )
    }
}
