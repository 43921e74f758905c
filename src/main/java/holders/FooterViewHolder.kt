/*
 * Rounds the corners of the footer row; the item has nothing to bind beyond its type check.
 */
package holders

import android.view.ViewGroup
import app.bonuses.FooterItem
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemFooterBinding
import ru.av.vkusomania.R
import views.ViewUtils

class FooterViewHolder(
    parent: ViewGroup
) : SettingsViewHolder(parent, R.layout.item_footer) {

  private val binding: ItemFooterBinding by viewBinding(ItemFooterBinding::bind)

  override fun bind(settingsItems: List<Any?>?, settingsItem: Any) {
    // The cast only checks that a FooterItem was routed here.
    settingsItem as FooterItem
    binding.root.apply {
      ViewUtils.applyCornerRadius(this, R.dimen.corner_radius_20, 24)
    }
  }
}
