/*
 * Binds a subscribed loyalty description, where expanded picks the full or short text and the
 * collapse or expand label. A button tap sends an ItemUpdated event holding a copy of the item
 * with expanded inverted. The new state therefore shows only once the updated model is bound
 * again.
 */
package app.obrorix.ui

import app.events2.EventHandler
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import ru.av.vkusomania.databinding.ItemPromoDetailsEcomLoyaltySubscribedDescriptionBinding
import app.carousel2.ItemUpdated
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import app.promo.details.SubscribedDescription

class EcomLoyaltySubscribedDescriptionHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : PromoDetailsItemHolder(
    parent = parent,
    actionProcessor = actionProcessor,
    layoutResId = R.layout.item_promo_details_ecom_loyalty_subscribed_description,
    variant = 0
) {
    private val binding by ViewBindingProperty { holder: EcomLoyaltySubscribedDescriptionHolder ->
        ItemPromoDetailsEcomLoyaltySubscribedDescriptionBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as SubscribedDescription

        binding.textViewEcomLoyaltyDescription.setText(
            if (item.expanded) {
                item.fullDescription
            } else {
                item.shortDescription
            }
        )

        // Lets link spans in either the short or the full description respond to taps.
        binding.textViewEcomLoyaltyDescription.movementMethod = LinkMovementMethod.getInstance()
        binding.button.text = with(binding.button.context) {
            if (item.expanded) {
                getString(R.string.ecom_loyalty_description_collapse_label)
            } else {
                getString(R.string.ecom_loyalty_description_expand_label)
            }
        }
        // isSelected mirrors expanded, so the button's state drawables can follow it.
        binding.button.isSelected = item.expanded
        // Clicks hand on the whole item; this holder never changes expanded itself.
        binding.button.setOnClickListener { onToggleClick(item) }

        // A null textColor leaves the view's current colour in place rather than resetting it.
        item.textColor?.let { textColor ->
            binding.textViewEcomLoyaltyDescription.setTextColor(textColor)
        }
    }


    // ActionClickListener's kind 12, moved here.
    fun onToggleClick(item: SubscribedDescription) {
        // A copy with expanded inverted is sent; the bound item itself is not changed.
        actionProcessor.handle(ItemUpdated(item.copy(expanded = !item.expanded)))
    }
}
