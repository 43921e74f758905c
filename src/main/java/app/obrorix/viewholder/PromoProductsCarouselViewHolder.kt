package app.obrorix.viewholder

import android.view.ViewGroup
import app.binding.ScreenBinders
import app.coupon.model.CouponProductCarouselDetails
import app.events2.CarouselActionHandler
import app.events2.CombinedHandler
import app.events2.EventHandler
import adapter.ActionViewHolder
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemObroRixProductsCarouselBinding
import ru.av.vkusomania.R

class PromoProductsCarouselViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
    private val productCardActionProcessor: CombinedHandler,
) : ActionViewHolder(
    R.layout.item_promo_details_products_carousel,
    parent,
    actionProcessor,
) {
    private val binding by viewBinding(ItemObroRixProductsCarouselBinding::bind)

    override fun bind(prevState: List<Any>, item: Any) {
        item as CouponProductCarouselDetails
        binding.otherProductsCarousel.apply {
            setUiModel(item.productsCarouselUiModel)
            // A new handler is built on each bind. Product-card actions go to
            // productCardActionProcessor, with cart actions passed through
            // ScreenBinders.cartActionRewriter, not to this holder's actionProcessor.
            setActionProcessor(
                CarouselActionHandler(
                    delegate = productCardActionProcessor,
                    cartActionRewriter = ScreenBinders.cartActionRewriter
                )
            )
            // Only the "all" button uses the holder's own processor, and it sends the whole item.
            setOnAllButtonClickListener(clickListener = { sendAction(item) })
        }
    }
}
