/*
 * Binds a hybrid-offer row of the promo details list: it casts the item to its UI model, wires the
 * inner carousel's actions through a handler built with this holder, and then hands the carousel
 * its model.
 */
package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.promo.details.HybridOfferDetailsUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPromoDetailsHybridOfferBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

class HybridOfferViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_promo_details_hybrid_offer, parent, actionProcessor) {

    private val binding by viewBinding(ItemPromoDetailsHybridOfferBinding::bind)

    override fun bind(list: List<Any?>?, item: Any) {
        // The cast throws if the adapter passes any other item type to this holder.
        item as HybridOfferDetailsUiModel
        // A new handler is built on every bind; it forwards carousel actions to the screen's
        // processor through HybridOfferActionMapper, which is given this holder.
        binding.otherCarousel.actionProcessor = CarouselActionHandler(actionProcessor, HybridOfferActionMapper(this))
        binding.otherCarousel.uiModel = item.carouselUiModel
    }
}
