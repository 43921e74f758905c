package app.receipt.model

import app.order.ui.AggregatedOrderReceiptItem
import app.price.ui.PriceUiModel

/**
 * A receipt entry that shows one amount: the stamps got or spent.
 */
sealed class MarkdownInfoItemUiModel : AggregatedOrderReceiptItem<MarkdownInfoItemUiModel>() {
    abstract val amount: PriceUiModel
}
