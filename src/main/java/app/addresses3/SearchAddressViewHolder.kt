/*
 * Fills a search-result row with a found address's title, location and distance, and reports taps
 * to the shared EventHandler as OnAddressClicked.
 */
package app.addresses3

import adapter.ActionViewHolder
import address.ui.FoundAddressUiModel
import android.view.ViewGroup
import app.events2.EventHandler
import address.search.OnAddressClicked
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemSearchAddressBinding as SearchAddressBinding
import ru.av.vkusomania.R

class SearchAddressViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_search_address, parent, actionProcessor) {

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as FoundAddressUiModel
        val addressModel = item.addressUiModel
        binding.addressTitle.text = addressModel.address
        binding.addressLocation.text = addressModel.location
        binding.addressDistance.text = addressModel.distance
        // The listener is replaced on every bind, so a recycled row sends the address model of the
        // item it currently shows.
        binding.root.setOnClickListener {
            actionProcessor.handle(
                OnAddressClicked(addressModel)
            )
        }
    }

    /**
     * The delegate resolves the binding on first read in bind, so declaring it below bind is
     * harmless.
     */
    private val binding: SearchAddressBinding by ViewBindingProperty { holder: SearchAddressViewHolder -> SearchAddressBinding.bind(holder.itemView) }
}
