/*
 * Shows one card ability in the settings list. The title comes from the ability's text resource,
 * and the availability label's look and wording both follow the item's isEnabled flag.
 */
package holders

import android.view.ViewGroup
import app.bonuses.CardAbilities
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemSettingsBonusAvailabilityBinding
import ru.av.vkusomania.R

class BonusAvailabilityViewHolder(
    parent: ViewGroup
) : SettingsViewHolder(parent, R.layout.item_settings_bonus_availability) {

  private val binding: ItemSettingsBonusAvailabilityBinding by viewBinding(ItemSettingsBonusAvailabilityBinding::bind)

  override fun bind(settingsItems: List<Any?>?, settingsItem: Any) {
    // Only CardAbilities items may be routed to this holder; any other type makes the cast throw
    // ClassCastException.
    val settingsItem = settingsItem as CardAbilities
    val binding = binding
    binding.textTitle.setText(settingsItem.ability.textId)
    val bonusAvailability = binding.textAvailability
    val isEnabled = settingsItem.isEnabled
    // The enabled state and the string both come from isEnabled. For example, false gives a
    // disabled label showing the not-available string.
    bonusAvailability.setEnabled(isEnabled)
    val statusTextRes =
      if (isEnabled) R.string.settings_screen_bonus_availability_available else R.string.settings_screen_bonus_availability_not_available
    bonusAvailability.setText(statusTextRes)
  }
}
