package app.catalog.bindings

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.cart.ui2.CartProductsCarouselUiModel
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.HolderBindingDelegate
import ru.av.feature.cart.databinding.ItemCartReferenceProductsBinding
import ru.av.vkusomania.R

class CartReferenceProductsViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(
        layout = R.layout.item_cart_reference_products,
        parent = parent,
        actionProcessor = actionProcessor,
    ) {
    private val binding: ItemCartReferenceProductsBinding by HolderBindingDelegate(BindingFactory(5))

    override fun bind(payloads: List<Any>, item: Any) {
        val model = item as CartProductsCarouselUiModel
        with(binding) {
            secondCarousel.uiModel = model.productsCarouselUiModel
            // This holder uses BindingFactory.referenceProducts as its state mapper, not the
            // banner one, so carousel events from this row are mapped for reference products.
            secondCarousel.actionProcessor = CarouselActionHandler(
                eventHandler = actionProcessor,
                stateMapper = BindingFactory.referenceProducts,
            )
            // The all-button listener is set only when allButton exists, and it captures that
            // button.
            model.productsCarouselUiModel.allButton?.let {
                secondCarousel.setOnAllButtonClickListener(
                    edna.chatcenter.ui.visual.adapters.e_2(17, this@CartReferenceProductsViewHolder, it),
                )
            }
        }
    }
}
