/*
 * Shows the button that opens the order's receipt link. A tap sends LinkClicked with the bound
 * item's ofdUrl to the EventHandler.
 */
package app.binding2

import android.view.ViewGroup
import adapter.ActionViewHolder
import ru.av.vkusomania.databinding.ItemOrderDetailsOfdButtonBinding as OfdButtonBinding
import app.events2.EventHandler
import model.LinkClicked
import app.order.ui.OfdButton
import androidx.core.content.ContextCompat
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

class OfdButtonViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_order_details_ofd_button, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: OfdButtonViewHolder ->
        OfdButtonBinding.bind(holder.itemView)
    }

    init {
        // This paints the whole parent ViewGroup white, not only this item. It runs each time a
        // holder of this type is created.
        parent.setBackgroundColor(ContextCompat.getColor(parent.context, R.color.white_100))
    }

    override fun bind(items: List<Any?>?, item: Any) {
        // The cast throws ClassCastException for any other item type. The listener is replaced on
        // each bind, so a recycled button opens the current item's link.
        item as OfdButton
        // A tap opens the receipt's page (the merged click listener's kind 26, moved here).
        binding.root.setOnClickListener { actionProcessor.handle(LinkClicked(item.ofdUrl)) }
    }
}
