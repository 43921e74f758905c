/*
 * Renders the add-address row of the addresses list and forwards a tap on its add button to the
 * shared event handler as the AddAddress event; the model's fields are never read.
 */
package binding2

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.addresses.model.AddAddressUiModel
import app.events2.EventHandler
import app.addresses.AddAddress
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemMyAddressesAddressAddBinding
import ru.av.vkusomania.R

class AddAddressViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_my_addresses_address_add, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: AddAddressViewHolder ->
        ItemMyAddressesAddressAddBinding.bind(holder.itemView)
    }

    override fun bind(data: List<Any?>?, item: Any) {
        // The cast throws if a different item type reaches this holder.
        item as AddAddressUiModel
        binding.addButton.setOnClickListener { actionProcessor.handle(AddAddress) }
    }

}
