/*
 * Shows a StampProductsCarouselItemUiModel as a product carousel. A card tap becomes a
 * ShowStampProductDetails action with that card's product id, sent to the row's event handler.
 */
package stamp.details.ui

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.product7.OnProductCardClicked
import app.stamp.ShowStampProductDetails
import app.stamp.ui.StampProductsCarouselItemUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemStampProductCarouselBinding

/** The products the stamps buy, as a carousel; a card's tap opens that product's details. */
class StampProductCarouselViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_stamp_product_carousel, parent, actionProcessor) {

    private val binding by viewBinding(ItemStampProductCarouselBinding::bind)

    init {
        // Set once per holder, not on each bind, so a recycled holder keeps forwarding to the same
        // handler.
        binding.stampProductsCarouselView.actionProcessor = object : events.EventHandler<OnProductCardClicked> {
            override fun handle(action: OnProductCardClicked) =
                actionProcessor.handle(ShowStampProductDetails(action.productCardUiModel.id))
        }
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // Each bind replaces the carousel's whole model. Payloads are ignored.
        binding.stampProductsCarouselView.uiModel = (item as StampProductsCarouselItemUiModel).stampProductsCarouselUiModel
    }
}
