package app.receipt.model

import app.price.ui.PriceUiModel

/**
 * A receipt entry that shows one amount: the stamps got or spent.
 */
abstract class MarkdownInfoItemUiModel : ReceiptEntry() {
    abstract val amount: PriceUiModel
}
