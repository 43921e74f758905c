package app.catalog.bindings

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.cart.ui2.CartProductsCarouselUiModel
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.cart6.ReferenceProductCardAction
import app.cart6.ShowAllReferenceProductsCollectionClick
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemCartReferenceProductsBinding
import ru.av.vkusomania.R

class CartReferenceProductsViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(
        viewRes = R.layout.item_cart_reference_products,
        parent = parent,
        actionProcessor = actionProcessor,
    ) {
    private val binding: ItemCartReferenceProductsBinding by viewBinding(ItemCartReferenceProductsBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        val model = item as CartProductsCarouselUiModel
        with(binding) {
            secondCarousel.uiModel = model.productsCarouselUiModel
            // This holder maps the carousel's card actions as reference products' (the merged BindingFactory's
            // kind 4), not as the banner's, so carousel events from this row are mapped for reference products.
            secondCarousel.actionProcessor = CarouselActionHandler(
                actionProcessor = actionProcessor,
                actionMapper = { ReferenceProductCardAction(it) },
            )
            // The all-button listener is set only when the button has a
            // link, and it opens the whole collection by that link.
            model.productsCarouselUiModel.button?.link?.let { link ->
                secondCarousel.setOnAllButtonClickListener {
                    actionProcessor.handle(ShowAllReferenceProductsCollectionClick(link.value))
                }
            }
        }
    }
}
