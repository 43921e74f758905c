/*
 * Shows a card description filled with the EmptyCard model for an EmptyBonus item.
 */
package holders

import android.view.ViewGroup
import app.bonuses.EmptyBonus
import app.cards.EmptyCard
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemSettingsLoadingDescriptionBinding
import ru.av.vkusomania.R

class LoadingDescriptionViewHolder(
    parent: ViewGroup
) : SettingsViewHolder(parent, R.layout.item_settings_loading_description) {

  private val binding: ItemSettingsLoadingDescriptionBinding by viewBinding(ItemSettingsLoadingDescriptionBinding::bind)

  init {
    // The placeholder model never changes, so it is set once at creation, and bind only checks the
    // item type.
    binding.cardDescription.uiModel = EmptyCard
  }

  override fun bind(settingsItems: List<Any?>?, settingsItem: Any) {
    settingsItem as EmptyBonus
  }
}
