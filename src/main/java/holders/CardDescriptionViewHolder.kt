/*
 * Shows a loyalty card description row: the background is painted with the item's level colour,
 * and the item's UI model is handed to the description view.
 */
package holders

import android.view.ViewGroup
import app.bonuses.CardDescription
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemSettingsCardDescriptionBinding
import ru.av.vkusomania.R

class CardDescriptionViewHolder(
    parent: ViewGroup
) : SettingsViewHolder(parent, R.layout.item_settings_card_description) {

  private val binding: ItemSettingsCardDescriptionBinding by viewBinding(ItemSettingsCardDescriptionBinding::bind)

  override fun bind(settingsItems: List<Any?>?, settingsItem: Any) {
    val settingsItem = settingsItem as CardDescription
    val binding = binding
    binding.viewBackground.setBackgroundColor(settingsItem.levelColor)
    // Assigning uiModel on every bind replaces whatever a recycled view showed for an earlier
    // item.
    binding.cardDescription.uiModel = settingsItem.loyaltyCardDescriptionUiModel
  }
}
