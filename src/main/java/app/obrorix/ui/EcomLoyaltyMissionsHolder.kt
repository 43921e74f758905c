/*
 * Binds a missions row by giving the embedded listing view its model and an action handler. That
 * handler forwards the listing's actions to this holder's event handler.
 */
package app.obrorix.ui

import app.events2.CarouselActionHandler
import app.events2.EventHandler
import android.view.ViewGroup
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemPromoDetailsEcomLoyaltyMissionsBinding
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import app.promo.details.SubscribedMissions

class EcomLoyaltyMissionsHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : PromoDetailsItemHolder(
    parent = parent,
    actionProcessor = actionProcessor,
    layoutResId = R.layout.item_promo_details_ecom_loyalty_missions,
    variant = 0
) {
    private val binding by ViewBindingProperty { holder: EcomLoyaltyMissionsHolder ->
        ItemPromoDetailsEcomLoyaltyMissionsBinding.bind(holder.itemView)
    }

    /**
     * The mapping lambda returns each action unchanged, so listing actions reach the screen as
     * they are; one handler is made per holder and reused on every bind.
     */
    private val missionsProcessor = CarouselActionHandler(actionProcessor) { action -> action }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as SubscribedMissions

        binding.otherListing.uiModel = item.missionsListingUiModel
        binding.otherListing.actionProcessor = missionsProcessor
    }

}
