/*
 * Binds an expandable description row, where isExpanded picks the full or short text and the
 * hide-more or show-more label. A button tap sends ReviewsTab.INSTANCE to the event handler. The
 * shown state changes only when a new model is bound, and that change animates through the delayed
 * transition started at the top of bind.
 */
package app.obrorix.ui

import app.events2.EventHandler
import adapter.ActionViewHolder
import android.transition.TransitionManager
import android.view.ViewGroup
import app.carousel2.ReviewsTab
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemPromoDetailsDescriptionExpandableBinding
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import app.promo.details.PromoDetailsDescriptionExpandableUiModel

class DescriptionExpandableHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(
    R.layout.item_promo_details_description_expandable,
    parent,
    actionProcessor
) {
    private val binding by ViewBindingProperty { holder: DescriptionExpandableHolder ->
        ItemPromoDetailsDescriptionExpandableBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as PromoDetailsDescriptionExpandableUiModel

        with(binding) {
            // Any running animation is cleared before the delayed transition begins, so the text
            // and label changes below animate from the current layout.
            container.clearAnimation()
            TransitionManager.beginDelayedTransition(binding.container)
            
            val text = if (item.isExpanded) item.descriptionFull else item.descriptionShort
            
            description.setText(text)
            description.setTextColor(item.textColor)

            val textRes = if (item.isExpanded) R.string.description_extensible_hide_more
            else R.string.description_extensible_show_more
            
            button.setText(textRes)
            // isSelected mirrors isExpanded, so selector drawables on the button can follow the
            // state.
            button.isSelected = item.isExpanded
            
            // The holder never flips isExpanded itself, a new model must be bound.
            button.setOnClickListener { onToggleClick() }
        }
    }

    // ItemClickListener's kind 4, moved here: the view model flips every expandable description.
    fun onToggleClick() {
        // The event carries no item, so which description changes is left to whoever receives it.
        actionProcessor.handle(ReviewsTab.INSTANCE)
    }
}
