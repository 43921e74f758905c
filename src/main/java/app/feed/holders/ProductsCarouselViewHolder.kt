/*
 * Binds a carousel of special products and splits its actions between two processors. Product card
 * actions from inside the carousel go to productCardActionProcessor. The "all" button goes to
 * feedActionProcessor as a CarouselAllAction carrying the whole item. Card events and the
 * all-button event therefore reach different handlers.
 */
package app.feed.holders

import android.view.View
import android.view.ViewGroup
import adapter.BaseViewHolder
import actions.EventProcessor
import app.home.widgets.SpecialProductsWidgetUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.feed.databinding.ItemProductsCarouselWidgetBinding
import ru.av.vkusomania.R

class ProductsCarouselViewHolder(
    viewGroup: ViewGroup,
    private val productCardActionProcessor: EventProcessor,
    private val feedActionProcessor: EventProcessor,
) : BaseViewHolder(viewGroup, R.layout.item_products_carousel_widget) {

    private val binding by ViewBindingProperty(ItemProductsCarouselWidgetBinding::bind)

    // Forwards product card actions of the carousel to the product card processor
    private val carouselActionHandler =
        EventProcessor { action -> productCardActionProcessor.process(action) }

    override fun bind(list: List<Any?>, item: Any) {
        (item as SpecialProductsWidgetUiModel).run {
            binding.widget.apply {
                // Inside run the widget receives only the carousel part of the model, while the
                // all-button action below carries the full SpecialProductsWidgetUiModel.
                uiModel = productsCarouselUiModel
                actionProcessor = carouselActionHandler
                onAllButtonClickListener = View.OnClickListener {
                    feedActionProcessor.process(InternalAction.CarouselAllAction(item))
                }
            }
        }
    }
}
