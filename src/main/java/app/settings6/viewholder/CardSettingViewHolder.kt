/*
 * Shows a saved card row with a title and logo from the CardSettingItemUiModel, and reports taps
 * on its remove button as a CardClickEvent carrying the card's CardsListType.
 */
package app.settings6.viewholder

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import app.settings6.CardSettingItemUiModel
import app.settings7.CardClickEvent
import app.model2.CardsListType
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemCardSettingBinding
import ru.av.vkusomania.R

class CardSettingViewHolder(
    parent: ViewGroup,
    private val processor: EventHandler,
) : ActionViewHolder(R.layout.item_card_setting, parent, processor) {

    private val binding by ViewBindingProperty { holder: CardSettingViewHolder -> ItemCardSettingBinding.bind(holder.itemView) }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // Any other item type throws ClassCastException here.
        item as CardSettingItemUiModel
        binding.run {
            labelText.setText(item.titleResId)
            serviceImageView.setImageResource(item.logoResId)
            // Only the remove button takes the tap, since no other listener is set here. The event
            // goes through actionProcessor rather than processor.
            removeButton.setOnClickListener { onCardClick(item) }
        }
    }

    /** A tap on the card (kind 15 of the merged orderhistory.adapter.ActionClickListener, moved here). */
    internal fun onCardClick(item: CardSettingItemUiModel) {
        val cardsListType: CardsListType = item.type
        actionProcessor.handle(CardClickEvent(cardsListType))
    }
}
