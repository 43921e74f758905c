package app.obrorix.viewholder

import android.view.ViewGroup
import promo.details.ProductsCarouselAllButtonClicked
import app.coupon.model.CouponProductCarouselDetails
import app.events2.CarouselActionHandler
import app.events2.CombinedHandler
import app.events2.EventHandler
import adapter.ActionViewHolder
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemPromoDetailsProductsCarouselBinding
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
    private val binding by viewBinding(ItemPromoDetailsProductsCarouselBinding::bind)

    override fun bind(prevState: List<Any?>?, item: Any) {
        item as CouponProductCarouselDetails
        binding.otherProductsCarousel.apply {
            uiModel = item.productsCarouselUiModel
            // A new handler is built on each bind. Product-card actions go to
            // productCardActionProcessor, with cart actions passed through
            // rewriteCartAction, not to this holder's actionProcessor.
            actionProcessor =
                CarouselActionHandler(
                    actionProcessor = productCardActionProcessor,
                    actionMapper = ::rewriteCartAction
                )
            // Only the "all" button uses the holder's own processor; it sends the carousel button's link.
            setOnAllButtonClickListener { this@PromoProductsCarouselViewHolder.actionProcessor.handle(ProductsCarouselAllButtonClicked(item.productsCarouselUiModel.button?.link)) }
        }
    }
}
