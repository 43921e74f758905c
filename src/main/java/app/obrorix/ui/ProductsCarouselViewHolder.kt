package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import adapter.ActionViewHolder
import androidx.core.view.isVisible
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.events2.ProductCardEventHandler
import app.promo.details.EmptyProductsCarouselItem
import app.promo.details.ObroRixProductsCarouselUiModel
import app.promo.details.ObroRixProductsUiModel
import orderhistory.adapter.ActionClickListener
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemObroRixProductsCarouselBinding
import ru.av.vkusomania.R
import viewsize.setHeightResId

class ProductsCarouselViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
    private val productCardActionProcessor: ProductCardEventHandler,
) : ActionViewHolder<ObroRixProductsUiModel>(R.layout.item_promo_details_products_carousel, parent, actionProcessor) {

    private val binding by viewBinding(ItemObroRixProductsCarouselBinding::bind)

    override fun bind(list: List<Any>, item: ObroRixProductsUiModel) {
        binding.apply {
            // Both branches set visibility and height, so a reused holder never keeps the previous
            // item's state.
            when (item) {
                is EmptyProductsCarouselItem -> {
                    otherProductsCarousel.isVisible = false
                    setHeightResId(0, otherProductsCarousel)
                }

                is ObroRixProductsCarouselUiModel -> {
                    otherProductsCarousel.isVisible = true
                    // The height is restored from the dimension resource, undoing the zero set for
                    // an empty item.
                    setHeightResId(
                        otherProductsCarousel.resources
                            .getDimensionPixelSize(R.dimen.promo_details_product_carousel_view_height),
                        otherProductsCarousel,
                    )
                    otherProductsCarousel.uiModel = item.productsCarouselUiModel
                    // Card actions go to the product card handler, not to the holder's general
                    // event handler.
                    otherProductsCarousel.actionProcessor =
                        CarouselActionHandler(
                            delegate = productCardActionProcessor,
                            stateMapper = ViewBinderLambda.cartStateMapper,
                        )
                    // The all button click passes this item and this holder to the listener.
                    otherProductsCarousel.setOnAllButtonClickListener(
                        ActionClickListener(13, item, this@ProductsCarouselViewHolder),
                    )
                }
            }
        }
    }
}
