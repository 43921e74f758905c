package app.addresses3

import adapter.ActionViewHolder
import address.ui.FoundAddressUiModel
import android.view.ViewGroup
import app.binding3.BindingFactory
import app.events2.EventHandler
import edna.chatcenter.ui.visual.adapters.e_2
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.address.databinding.SearchAddressBinding
import ru.av.vkusomania.R

class SearchAddressViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder<FoundAddressUiModel>(R.layout.item_search_address, parent, actionProcessor) {

    override fun bind(payloads: List<Any>?, item: FoundAddressUiModel) {
        val addressModel = item.addressUiModel
        binding.addressView.text = addressModel.address
        binding.locationView.text = addressModel.location
        binding.distanceView.text = addressModel.distance
        // The whole row is clickable. The listener is replaced on every bind, so a recycled holder
        // dispatches the address it currently shows.
        binding.root.setOnClickListener(
            e_2(
                10,
                this@SearchAddressViewHolder,
                addressModel
            )
        )
    }

    /**
     * Declared below bind, but the delegate is created at construction, before any bind call.
     */
    private val binding: SearchAddressBinding by ViewBindingProperty(BindingFactory(15))
}
