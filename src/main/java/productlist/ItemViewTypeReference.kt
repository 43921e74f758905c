/*
 * Function object that turns a list item into the adapter's view type. Total-size rows get
 * TOTAL_SIZE and every other item gets PRODUCT_CARD.
 */
package productlist

import app.diff.DiffItem
import product.ui.ProductCardWrapperUiModel
import product.ui.ProductListTotalSizeUiModel
import productlist.adapter.ProductListAdapter
import productlist.adapter.ProductListViewType

// Reference to ProductListAdapter.getItemViewType with its body inlined
class ItemViewTypeReference(private val receiver: ProductListAdapter) : (DiffItem) -> Int {

    override fun invoke(item: DiffItem): Int {
        val viewType = when (item) {
            is ProductCardWrapperUiModel -> ProductListViewType.PRODUCT_CARD
            is ProductListTotalSizeUiModel -> ProductListViewType.TOTAL_SIZE
            else -> ProductListViewType.PRODUCT_CARD
        }
        // Returns the enum's ordinal, so reordering ProductListViewType's entries changes these
        // integers.
        return viewType.ordinal
    }
}
