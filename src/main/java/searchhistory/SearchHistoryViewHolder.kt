/*
 * Row view holder for one search history entry, inflated from item_search_history. bind sets the
 * entry's text and attaches two listeners: the whole row reports a value click and the clear
 * button a clear request, both through the holder's action processor.
 */
package searchhistory

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.search2.SearchHistoryValueUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemSearchHistoryBinding
import ru.av.vkusomania.R

class SearchHistoryViewHolder(viewGroup: ViewGroup, actionProcessor: EventHandler) : ActionViewHolder(R.layout.item_search_history, viewGroup, actionProcessor) {

    val binding: ItemSearchHistoryBinding by ViewBindingProperty { holder: SearchHistoryViewHolder ->
        ItemSearchHistoryBinding.bind(holder.itemView)
    }

    public override fun bind(data: List<Any?>?, item: Any) {
        // Throws ClassCastException for any other item type.
        val value = item as SearchHistoryValueUiModel
        binding.apply {
            // Listeners are replaced on every bind, so a recycled holder always reports the item
            // it currently shows.
            root.setOnClickListener(SearchHistoryClickListener(this@SearchHistoryViewHolder, value, 0))
            clearButton.setOnClickListener(SearchHistoryClickListener(this@SearchHistoryViewHolder, value, 1))
            valueText.text = value.value
        }
    }
}
