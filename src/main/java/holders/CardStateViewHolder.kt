/*
 * Shows whether the loyalty card is active; one status label's enabled state and text are both
 * driven by the item's isActive flag.
 */
package holders

import android.view.ViewGroup
import app.bonuses.CardActivationState
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemSettingsCardStateBinding
import ru.av.vkusomania.R

class CardStateViewHolder(
    parent: ViewGroup
) : SettingsViewHolder(parent, R.layout.item_settings_card_state) {

  private val binding: ItemSettingsCardStateBinding by viewBinding(ItemSettingsCardStateBinding::bind)

  override fun bind(settingsItems: List<Any?>?, settingsItem: Any) {
    val settingsItem = settingsItem as CardActivationState
    val binding = binding
    val cardStatusView = binding.textCardStatus
    val isActive = settingsItem.isActive
    // Enabled state and text stay in step: true gives an enabled label with the active string, and
    // false gives a disabled one with the not-active string.
    cardStatusView.setEnabled(isActive)
    val statusTextRes =
      if (isActive) R.string.settings_screen_card_status_active else R.string.settings_screen_card_status_not_active
    cardStatusView.setText(statusTextRes)
  }
}
