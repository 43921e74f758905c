package app.binding2

import android.view.ViewGroup
import adapter.ActionViewHolder
import databinding.OfdButtonBinding
import app.events2.EventHandler
import app.feed.holders.ItemClickListener
import app.order.ui.OfdButton
import resources.color
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

class OfdButtonViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder<OfdButton>(R.layout.item_order_details_ofd_button, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: OfdButtonViewHolder ->
        OfdButtonBinding.bind(holder.itemView)
    }

    init {
        // This runs once per holder and paints the whole parent white, not just this item.
        parent.setBackgroundColor(R.color.white_100.color(parent.context))
    }

    override fun bind(items: List<*>?, item: OfdButton) {
        binding.root.setOnClickListener(ItemClickListener(26, this, item))
    }
}
