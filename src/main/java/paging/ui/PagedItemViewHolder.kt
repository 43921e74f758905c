/*
 * Fits a view holder from the wrapped data adapter into the paging list by unwrapping each
 * PagedItem before binding.
 */
package paging.ui

import adapter.BaseViewHolder

class PagedItemViewHolder(

        val originalViewHolder: BaseViewHolder

) : ItemsWrapper(originalViewHolder.itemView) {

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as PagedItem
        originalViewHolder.bind(payloads, item.item)
    }
}
