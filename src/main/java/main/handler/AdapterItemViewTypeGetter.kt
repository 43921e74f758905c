package main.handler

import app.diff.DiffItem
import productlist.adapter.ProductListAdapter

/** The paging adapter's view type of a paged product row: the product adapter's own type for it. */
class AdapterItemViewTypeGetter(private val adapter: ProductListAdapter) : (DiffItem) -> Int {
    override fun invoke(item: DiffItem): Int = adapter.viewTypeOf(item)
}
