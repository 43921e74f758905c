/*
 * Binds an OptionItem to the delivery block element view and reports taps on the whole row to the
 * event handler as ElementClicked carrying that item.
 */
package app.feed.deliveryblock

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.delivery.state2.ElementClicked
import app.events2.EventHandler
import app.model3.OptionItem
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemDeliveryBlockElementBinding

internal class DeliveryBlockElementViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(
    R.layout.item_delivery_block_element,
    parent,
    actionProcessor
) {

    private val binding by ViewBindingProperty { holder: DeliveryBlockElementViewHolder ->
        ItemDeliveryBlockElementBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // Any item that is not an OptionItem throws ClassCastException here; payloads are ignored,
        // so each bind redraws the whole element.
        item as OptionItem

        binding.deliveryBlockElementView.uiModel = item

        binding.root.setOnClickListener { actionProcessor.handle(ElementClicked(item)) }
    }
}
