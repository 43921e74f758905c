package app.search.ui

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.delivery2.SearchLocationUiModel
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import app.searchlocation.OnSearchLocationClicked
import ru.av.vkusomania.databinding.ItemSearchStoreAddressBinding
import ru.av.vkusomania.R

class StoreAddressViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_search_store_address, parent, actionProcessor) {
    private val binding by ViewBindingProperty { holder: StoreAddressViewHolder ->
        ItemSearchStoreAddressBinding.bind(holder.itemView)
    }

    override fun bind(
        diffUtilsPayload: List<Any?>?,
        item: Any
    ) {
        // Any other item type throws ClassCastException. The diff payload is ignored, so every
        // bind redraws all fields.
        item as SearchLocationUiModel

        with(binding) {
            title.text = item.title
            description.text = item.description
            distance.text = item.distance

            // The listener is replaced on each bind, so a recycled holder reports its current
            // item, as the search action that the panel hands on.
            root.setOnClickListener {
                actionProcessor.handle(OnSearchLocationClicked(item))
            }
        }
    }
}
