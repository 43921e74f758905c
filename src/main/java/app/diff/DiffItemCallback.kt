/*
 * Sends DiffUtil's item, content and payload checks to DiffItem's own methods only when both items
 * implement it; otherwise it uses plain equality, so mixed lists still diff.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil

/** The list adapters' diffing: [DiffItem]s by class, key and content; any other item by equality. */
object DiffItemCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is DiffItem && newItem is DiffItem) {
            // The class check stops two row types that share a key, say both keyed 1, from
            // counting as one row.
            oldItem.javaClass == newItem.javaClass && oldItem.diffKey == newItem.diffKey
        } else {
            oldItem == newItem
        }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is DiffItem && newItem is DiffItem) oldItem.areContentsTheSame(newItem) else oldItem == newItem

    /**
     * Without two DiffItems there is no payload, so a changed row is rebound in full.
     */
    override fun getChangePayload(oldItem: Any, newItem: Any): Any? =
        if (oldItem is DiffItem && newItem is DiffItem) oldItem.getChangePayload(newItem) else null
}
