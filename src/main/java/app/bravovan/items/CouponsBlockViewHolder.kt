package app.bravovan.items

import android.view.ViewGroup

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.feed.binding.CouponsCarouselBinding
import app.blocks.CouponsWidgetUiModel as CouponsBlock
import app.coupons2.OnCouponCardClicked
import app.loyalty9.OnCouponItemClick
import adapter.ActionViewHolder

class CouponsBlockViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(
    R.layout.item_coupons_block,
    parent,
    actionProcessor,
) {

    /**
     * Kind 0 casts the item root to CouponsCarouselView, so item_coupons_block must have that view
     * as its root. Otherwise the first access to `binding` throws ClassCastException.
     */
    private val binding: CouponsCarouselBinding by ViewBindingProperty(BindingFactory(0))

    override fun bind(payloads: List<Any?>?, model: Any) {
        val item = model as CouponsBlock
        binding.container.uiModel = item.couponsCarouselUiModel
        val carouselView = binding.container
        // A new handler is set on every bind so that carousel actions carry the item currently
        // bound, not an item from before the holder was recycled.
        // A coupon card's tap opens that coupon; the carousel's other events are dropped.
        carouselView.actionProcessor = CarouselActionHandler(actionProcessor) { action ->
            (action as? OnCouponCardClicked)?.let { OnCouponItemClick(it.couponsCardUiModel.id) }
        }
    }
}
