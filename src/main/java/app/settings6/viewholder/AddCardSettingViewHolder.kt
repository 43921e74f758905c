/*
 * Binds the add-card row and turns a tap anywhere on it into an OnAddCardClick event for the
 * EventHandler.
 */
package app.settings6.viewholder

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import app.settings7.OnAddCardClick
import app.settings6.SpacerSettingItemUiModel
import ru.av.vkusomania.R

class AddCardSettingViewHolder(
    parent: ViewGroup,
    private val processor: EventHandler,
) : ActionViewHolder(R.layout.item_add_card_setting, parent, processor) {

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The item and payloads are ignored; only the click listener is set, and it sends the
        // shared OnAddCardClick.instance.
        itemView.setOnClickListener { onAddCardClick() }
    }

    /** A tap on the row (kind 6 of the merged app.profile.adapter.ItemClickListener, moved here). */
    fun onAddCardClick() {
        processor.handle(OnAddCardClick.instance)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
