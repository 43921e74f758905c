/*
 * Binds an unsubscribed prize list by passing its model to the prize list view. No action handler
 * is set on that view here, unlike the missions row.
 */
package app.obrorix.ui

import app.events2.EventHandler
import android.view.ViewGroup
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemPromoDetailsEcomLoyaltyPrizeListBinding
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import app.promo.details.UnsubscribedPrizes

class EcomLoyaltyPrizeListHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : PromoDetailsItemHolder(
    parent = parent,
    actionProcessor = actionProcessor,
    layoutResId = R.layout.item_promo_details_ecom_loyalty_prize_list,
    variant = 0
) {
    private val binding by ViewBindingProperty { holder: EcomLoyaltyPrizeListHolder ->
        ItemPromoDetailsEcomLoyaltyPrizeListBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // As with the other loyalty holders, this bind replaces the base class's row click and
        // selection rendering.
        item as UnsubscribedPrizes
        binding.otherPrizeList.uiModel = item.prizeListUiModel
    }
}
