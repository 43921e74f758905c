/*
 * Binds the take-myself item onto the shared switch setting layout, with a fixed label and a
 * progress shown while loading. Each check change sends a CheckChangedAction.
 */
package listholders

import adapter.BaseViewHolder
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.benefits.settings.CheckChangedAction
import app.events2.EventHandler
import model.listitem.TakeMySelf
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemSwitchSettingBinding

/** The take-myself row: a switch; a change sends the row to [processor]. */
class TakeMySelfViewHolder(
    parent: ViewGroup,
    val processor: EventHandler,
) : BaseViewHolder(parent, R.layout.item_switch_setting) {

    private val binding = ItemSwitchSettingBinding.bind(itemView)

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as TakeMySelf
        binding.progress.isVisible = item.isLoading
        binding.itemSwitch.run {
            // While loading, the switch cannot be tapped.
            isClickable = !item.isLoading
            setText(R.string.list_settings_take_my_self)
            // The listener is cleared first, so setting isChecked from the item sends nothing. The
            // listener added next holds this bind's item.
            setOnCheckedChangeListener(null)
            isChecked = item.isChecked
            setOnCheckedChangeListener { _, _ -> processor.handle(CheckChangedAction(item)) }
        }
    }
}
