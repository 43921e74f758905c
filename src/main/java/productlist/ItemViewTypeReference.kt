package productlist

import kotlin.jvm.internal.FunctionReferenceImpl
import product.ui.ProductCardWrapperUiModel
import product.ui.ProductListTotalSizeUiModel
import productlist.adapter.ProductListAdapter
import productlist.adapter.ProductListViewType
import ru.av.core.presentation.diff.Differentiable

// Reference to ProductListAdapter.getItemViewType with its body inlined
class ItemViewTypeReference(receiver: ProductListAdapter) : FunctionReferenceImpl(
    1,
    receiver,
    ProductListAdapter::class.java,
    "getItemViewType",
    "getItemViewType(Lru/av/core/presentation/diff/Differentiable;)I",
    0
), (Differentiable) -> Int {

    /**
     * Any unknown item type falls back to PRODUCT_CARD rather than throwing.
     */
    override fun invoke(item: Differentiable): Int {
        val viewType = when (item) {
            is ProductCardWrapperUiModel -> ProductListViewType.PRODUCT_CARD
            is ProductListTotalSizeUiModel -> ProductListViewType.TOTAL_SIZE
            else -> ProductListViewType.PRODUCT_CARD
        }
        // View types are enum ordinals, so reordering ProductListViewType changes the ids the
        // adapter sees.
        return viewType.ordinal
    }
}
