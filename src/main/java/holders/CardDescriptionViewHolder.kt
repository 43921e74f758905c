package holders

import android.view.ViewGroup
import app.bonuses.CardDescription
import app.ui.binding4.BindingFactory
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemSettingsCardDescriptionBinding
import ru.av.vkusomania.R

class CardDescriptionViewHolder(
    parent: ViewGroup
) : SettingsViewHolder(parent, R.layout.item_settings_card_description) {

  private val binding: ItemSettingsCardDescriptionBinding by ViewBindingProperty(BindingFactory(21))

  override fun bind(settingsItems: List<Any?>?, settingsItem: Any) {
    // Throws for any item other than CardDescription.
    val settingsItem = settingsItem as CardDescription
    val binding = binding
    // The background comes from the item's level color, not from the theme.
    binding.viewBackground.setBackgroundColor(settingsItem.levelColor)
    binding.cardDescription.setUiModel(settingsItem.loyaltyCardDescriptionUiModel)
  }
}
