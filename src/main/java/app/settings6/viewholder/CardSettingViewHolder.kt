package app.settings6.viewholder

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import app.settings6.CardSettingItemUiModel
import orderhistory.adapter.ActionClickListener
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemCardSettingBinding
import ru.av.vkusomania.R

class CardSettingViewHolder(
    parent: ViewGroup,
    private val processor: EventHandler,
) : ActionViewHolder<CardSettingItemUiModel>(R.layout.item_card_setting, parent, processor) {

    private val binding by ViewBindingProperty { ItemCardSettingBinding.bind(it.itemView) }

    /**
     * Title and logo come from resource ids on the item. The remove listener captures the current
     * item, so each bind replaces the one from a previous item.
     */
    override fun bind(payloads: List<Any>, item: CardSettingItemUiModel) {
        binding.run {
            labelText.setText(item.titleResId)
            serviceImageView.setImageResource(item.logoResId)
            removeButton.setOnClickListener(ActionClickListener(15, this@CardSettingViewHolder, item))
        }
    }
}
