package app.settings6.viewholder

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import app.profile.adapter.ItemClickListener
import app.settings6.SpacerSettingItemUiModel
import ru.av.vkusomania.R

class AddCardSettingViewHolder(
    parent: ViewGroup,
    private val processor: EventHandler,
) : ActionViewHolder<SpacerSettingItemUiModel>(R.layout.item_add_card_setting, parent, processor) {

    /**
     * The item's fields are not shown; bind only attaches a click listener built from this holder.
     */
    override fun bind(payloads: List<Any>, item: SpacerSettingItemUiModel) {
        itemView.setOnClickListener(ItemClickListener(this, 6))
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
