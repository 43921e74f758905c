/*
 * Binds a promo's products carousel, which is either an empty placeholder or a filled carousel.
 * The empty case hides the carousel and sets its height to zero. The filled case shows it at a
 * fixed dimension height, sets its model and routes product card actions to a separate dispatcher
 * through rewriteCartAction. It also sends the all button's tap to the screen handler as a
 * category click, but only when the button has a link.
 */
package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import adapter.ActionViewHolder
import androidx.core.view.isVisible
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import favorites.action.ProductCardActionDispatcher
import app.carousel2.OnCategoryButtonClicked
import app.obrorix.viewholder.rewriteCartAction
import ru.av.core.viewbindingpropertydelegate.getValue
import app.promo.details.EmptyProductsCarouselItem
import app.promo.details.PromoDetailsProductsCarouselUiModel
import app.promo.details.PromoDetailsProductsUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPromoDetailsProductsCarouselBinding
import ru.av.vkusomania.R
import viewsize.setHeightResId

class ProductsCarouselViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
    private val productCardActionProcessor: ProductCardActionDispatcher,
) : ActionViewHolder(R.layout.item_promo_details_products_carousel, parent, actionProcessor) {

    private val binding by viewBinding(ItemPromoDetailsProductsCarouselBinding::bind)

    override fun bind(list: List<Any?>?, item: Any) {
        item as PromoDetailsProductsUiModel
        binding.apply {
            // A model of any other PromoDetailsProductsUiModel type changes nothing here and
            // leaves the views as the last bind set them.
            when (item) {
                is EmptyProductsCarouselItem -> {
                    otherProductsCarousel.isVisible = false
                    // Passing 0 collapses the row's height as well as hiding the carousel.
                    setHeightResId(0, otherProductsCarousel)
                }

                is PromoDetailsProductsCarouselUiModel -> {
                    otherProductsCarousel.isVisible = true
                    // The height is read from a dimension resource in pixels on every bind, which
                    // undoes the zero height of an earlier empty bind.
                    setHeightResId(
                        otherProductsCarousel.resources
                            .getDimensionPixelSize(R.dimen.promo_details_product_carousel_view_height),
                        otherProductsCarousel,
                    )
                    otherProductsCarousel.uiModel = item.productsCarouselUiModel
                    otherProductsCarousel.actionProcessor =
                        CarouselActionHandler(
                            actionProcessor = productCardActionProcessor,
                            actionMapper = ::rewriteCartAction,
                        )
                    // The lambda captures this bind's item, so the click acts on the model shown
                    // at that time.
                    otherProductsCarousel.setOnAllButtonClickListener { onAllButtonClick(item) }
                }
            }
        }
    }

    // ActionClickListener's kind 13, moved here.
    fun onAllButtonClick(item: PromoDetailsProductsCarouselUiModel) {
        // Nothing is sent when the carousel has no button or the button has no link. The event
        // carries the whole button, not just its link.
        val button = item.productsCarouselUiModel.button
        if (button != null) {
            val buttonAction = button.link
            if (buttonAction != null) {
                actionProcessor.handle(OnCategoryButtonClicked(button))
            }
        }
    }
}
