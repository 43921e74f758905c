/*
 * Shows a section header row with rounded corners and a title taken from the item's string
 * resource id.
 */
package holders

import android.view.ViewGroup
import app.bonuses.Header
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemHeaderBinding
import ru.av.vkusomania.R
import views.ViewUtils

class HeaderViewHolder(
    parent: ViewGroup
) : SettingsViewHolder(parent, R.layout.item_header) {

  private val binding: ItemHeaderBinding by viewBinding(ItemHeaderBinding::bind)

  override fun bind(settingsItems: List<Any?>?, settingsItem: Any) {
    settingsItem as Header
    binding.root.apply {
      ViewUtils.applyCornerRadius(this, R.dimen.corner_radius_20, 6)
    }
    // titleId is a string resource id, so setText resolves it against the view's resources.
    binding.textTitle.setText(settingsItem.titleId)
  }
}
