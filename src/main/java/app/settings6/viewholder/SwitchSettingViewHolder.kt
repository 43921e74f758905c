/*
 * Binds a switch setting row: the title comes from the setting type, and a progress view shows
 * while loading. Each user toggle is sent as a SwitchSettingEvent with the setting type, the new
 * state and the item.
 */
package app.settings6.viewholder

import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.events2.EventHandler
import app.settings7.SwitchSettingEvent
import app.settings6.SwitchSettingItemUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemSwitchSettingBinding
import ru.av.vkusomania.R

class SwitchSettingViewHolder(
    parent: ViewGroup,
    private val processor: EventHandler,
) : ActionViewHolder(R.layout.item_switch_setting, parent, processor) {

    private val binding by ViewBindingProperty { holder: SwitchSettingViewHolder -> ItemSwitchSettingBinding.bind(holder.itemView) }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as SwitchSettingItemUiModel
        binding.run {
            progress.isVisible = item.isLoading
            itemSwitch.run {
                // While loading, the switch is made non-clickable; isEnabled is set separately
                // from switchEnabled.
                isClickable = !item.isLoading
                text = item.settingType.titleResId?.let { context.getString(it) }
                // The listener is removed before isChecked is set, so restoring the model's state
                // on rebind sends no event. It is attached again right after, so only user toggles
                // reach the EventHandler.
                setOnCheckedChangeListener(null)
                isChecked = item.isChecked
                setOnCheckedChangeListener { _, isChecked -> onCheckedChanged(item, isChecked) }
                isEnabled = item.switchEnabled
            }
        }
    }

    /** The switch turned (kind 8 of the merged app.payment3.CheckedChangeListener, moved here). */
    internal fun onCheckedChanged(payload: SwitchSettingItemUiModel, isChecked: Boolean) {
        processor.handle(
            SwitchSettingEvent(
                payload.settingType,
                isChecked,
                payload,
            )
        )
    }
}
