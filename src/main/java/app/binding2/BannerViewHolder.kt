package app.binding2

import android.view.ViewGroup
import adapter.ActionViewHolder
import databinding.BannerBinding
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.order.ui.OrderDetailsBannerUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

class BannerViewHolder(
    parent: ViewGroup,
    private val orderDetailsProcessor: EventHandler
) : ActionViewHolder<OrderDetailsBannerUiModel>(R.layout.item_order_details_banner, parent, orderDetailsProcessor) {

    private val binding by ViewBindingProperty { holder: BannerViewHolder ->
        BannerBinding.bind(holder.itemView)
    }

    override fun bind(items: List<*>?, item: OrderDetailsBannerUiModel) {
        binding.root.setUiModel(item.bannerViewUiModel)
        // A new handler is attached on every bind. It forwards carousel actions to
        // orderDetailsProcessor, and the identity lambda passes each value through unchanged.
        binding.root.setActionProcessor(CarouselActionHandler(orderDetailsProcessor) { it })
    }
}
