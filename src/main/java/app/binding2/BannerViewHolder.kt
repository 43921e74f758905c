/*
 * Shows an order-details banner. bind casts the item to OrderDetailsBannerUiModel, hands its
 * banner model to the root view and routes that view's actions to the order-details EventHandler.
 */
package app.binding2

import android.view.ViewGroup
import adapter.ActionViewHolder
import ru.av.vkusomania.databinding.ItemOrderDetailsBannerBinding as BannerBinding
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.order.ui.OrderDetailsBannerUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

class BannerViewHolder(
    parent: ViewGroup,
    private val orderDetailsProcessor: EventHandler
) : ActionViewHolder(R.layout.item_order_details_banner, parent, orderDetailsProcessor) {

    private val binding by ViewBindingProperty { holder: BannerViewHolder ->
        BannerBinding.bind(holder.itemView)
    }

    override fun bind(items: List<Any?>?, item: Any) {
        item as OrderDetailsBannerUiModel
        binding.root.uiModel = item.bannerViewUiModel
        // A new handler is built on each bind. The `{ it }` lambda passes each value through
        // unchanged.
        binding.root.actionProcessor = CarouselActionHandler(orderDetailsProcessor) { it }
    }
}
