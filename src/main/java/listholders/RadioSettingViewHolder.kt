/*
 * Binds a family member item onto a radio row. While the item loads, a progress shows and taps are
 * blocked. Each check change sends a CheckChangedAction carrying the bound item.
 */
package listholders

import adapter.BaseViewHolder
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.benefits.settings.CheckChangedAction
import app.events2.EventHandler
import model.listitem.FamilyMemberItem
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemListRadioSettingBinding

/** A family member's row as one radio of a group; a change sends the member to [processor]. */
class RadioSettingViewHolder(
    parent: ViewGroup,
    val processor: EventHandler,
) : BaseViewHolder(parent, R.layout.item_list_radio_setting) {

    private val binding = ItemListRadioSettingBinding.bind(itemView)

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as FamilyMemberItem
        binding.progress.isVisible = item.isLoading
        binding.itemRadio.run {
            isClickable = !item.isLoading
            text = item.name
            // The listener is detached before the bound state is set, so restoring isChecked on a
            // reused row sends no action.
            setOnCheckedChangeListener(null)
            isChecked = item.isChecked
            // The new listener captures this bind's item, not the one from an earlier bind.
            setOnCheckedChangeListener { _, _ -> processor.handle(CheckChangedAction(item)) }
        }
    }
}
