package listholders

import adapter.BaseViewHolder
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.benefits.settings.CheckChangedAction
import app.events2.EventHandler
import model.listitem.FamilyMemberItem
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemSwitchSettingBinding

/** A family member's row with a switch; a change sends the member to [processor]. */
class SwitchSettingViewHolder(
    parent: ViewGroup,
    val processor: EventHandler,
) : BaseViewHolder(parent, R.layout.item_switch_setting) {

    private val binding = ItemSwitchSettingBinding.bind(itemView)

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as FamilyMemberItem
        binding.progress.isVisible = item.isLoading
        binding.itemSwitch.run {
            isClickable = !item.isLoading
            text = item.name
            // Detached while the bound state is set, so only the user's change is sent.
            setOnCheckedChangeListener(null)
            isChecked = item.isChecked
            setOnCheckedChangeListener { _, _ -> processor.handle(CheckChangedAction(item)) }
        }
    }
}
