package app.bravovan.items

import android.view.ViewGroup

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.feed.binding.CouponsCarouselBinding
import app.lambdas.LambdaDispatcher
import app.bravovan.model.CouponsBlock
import adapter.ActionViewHolder

class CouponsBlockViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder<CouponsBlock>(
    R.layout.item_coupons_block,
    parent,
    actionProcessor,
) {

    /**
     * Kind 0 casts the item root to CouponsCarouselView, so item_coupons_block must have that view
     * as its root. Otherwise the first access to `binding` throws ClassCastException.
     */
    private val binding: CouponsCarouselBinding by ViewBindingProperty(BindingFactory(0))

    override fun bind(payloads: List<Any>, item: CouponsBlock) {
        binding.couponsCarouselView.setUiModel(item.couponsCarouselUiModel)
        val carouselView = binding.couponsCarouselView
        // A new handler is set on every bind so that carousel actions carry the item currently
        // bound, not an item from before the holder was recycled.
        carouselView.setActionProcessor(
            CarouselActionHandler(
                actionProcessor,
                LambdaDispatcher(item, 19),
            )
        )
    }
}
