package holders

import android.view.ViewGroup
import app.bonuses.TextItem
import app.ui.binding4.BindingFactory
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemTextBinding
import ru.av.vkusomania.R

class TextViewHolder(
    parent: ViewGroup
) : SettingsViewHolder(parent, R.layout.item_text) {

  private val binding: ItemTextBinding by ViewBindingProperty(BindingFactory(29))

  override fun bind(settingsItems: List<Any>, settingsItem: Any) {
    // Throws for any item other than TextItem. textId is a string resource id.
    settingsItem as TextItem
    val binding = binding
    binding.textContent.setText(settingsItem.textId)
  }
}
