/*
 * Shows an order's receipt as a vertical stack of line views, one per item and in the list's
 * order; setData picks each line's view by the item's type.
 */
package app.bonus.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.order.ui.AggregatedOrderReceiptItem
import app.receipt.model.BonusesGet
import app.receipt.model.Header
import app.receipt.model.BonusSpend
import app.receipt.model.Product
import app.receipt.model.MarkdownInfoItemUiModel as StampsData
import app.receipt.model.Summary

/** An order's receipt in its summary block: one line view a receipt line, in the order ReceiptMapper lists them. */
class OrderReceiptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setData(items: List<AggregatedOrderReceiptItem<*>>) {
        // Clears the old lines first, so calling setData again replaces the receipt instead of
        // appending to it.
        removeAllViews()
        // An item whose type has no matching view throws IllegalArgumentException, and the lines
        // added before it stay in place.
        items.forEach { item ->
            addView(
                when (item) {
                    is Header -> ReceiptHeaderView(context, item)
                    is Product -> ProductView(context, item)
                    is Summary -> SummaryView(context, item)
                    is BonusesGet -> BonusGetView(context, item)
                    is BonusSpend -> BonusSpendView(context, item)
                    is StampsData -> StampsView(context, item)
                    else -> throw IllegalArgumentException("no view for the receipt line ${item.javaClass.simpleName}")
                },
            )
        }
    }
}
