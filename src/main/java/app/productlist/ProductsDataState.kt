/*
 * Parcelable list state for loaded rows: the paging items to show, plus the optional payload they
 * came with.
 */
package app.productlist

import app.product.ProductsPayload
import kotlinx.parcelize.Parcelize
import paging.ui.PagingItem

@Parcelize
data class ProductsDataState (
    val items: List<PagingItem>,
    val productsPayload: ProductsPayload?
) : ItemType() {

    override fun toString(): String = "Data(items=$items, productsPayload=$productsPayload)"
}
