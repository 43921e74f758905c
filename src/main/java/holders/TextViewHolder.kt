/*
 * Shows a plain text row whose content is a string resource taken from the TextItem.
 */
package holders

import android.view.ViewGroup
import app.bonuses.TextItem
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemTextBinding
import ru.av.vkusomania.R

class TextViewHolder(
    parent: ViewGroup
) : SettingsViewHolder(parent, R.layout.item_text) {

  private val binding: ItemTextBinding by viewBinding(ItemTextBinding::bind)

  override fun bind(settingsItems: List<Any?>?, settingsItem: Any) {
    settingsItem as TextItem
    val binding = binding
    // textId is resolved as a string resource; an id with no matching string throws
    // Resources.NotFoundException.
    binding.textContent.setText(settingsItem.textId)
  }
}
