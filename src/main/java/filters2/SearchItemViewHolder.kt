/*
 * Row for one filter value: shows its name, shows the selection image only when selected, and
 * sends a FilterItemClicked with the value's id on tap.
 */
package filters2

import android.view.View
import android.view.ViewGroup

import app.events2.EventHandler
import app.filter.mvi.FilterItemClicked
import app.filter.ui.FilterValueUiModel

import adapter.BaseViewHolder

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemFitersSearchBinding
import ru.av.vkusomania.R

internal class SearchItemViewHolder(parent: ViewGroup, actionProcessor: EventHandler)
    : BaseViewHolder(parent, R.layout.item_fiters_search) {

    private val binding: ItemFitersSearchBinding by ViewBindingProperty { holder: SearchItemViewHolder ->
        ItemFitersSearchBinding.bind(holder.itemView)
    }

    private val actionProcessor: EventHandler = actionProcessor

    override fun bind(payloads: List<Any?>?, item: Any) {
        // Payloads are not read, so each bind redraws the whole row; an item of any other type
        // throws ClassCastException.
        item as FilterValueUiModel

        binding.textViewFilterItem.text = item.name

        binding.imageViewSelectedItem.visibility = if (item.isSelected) View.VISIBLE else View.GONE

        // The listener is replaced on every bind, so a recycled row reports the id of the item it
        // now shows.
        itemView.setOnClickListener { actionProcessor.handle(FilterItemClicked(item.id)) }
    }
}
