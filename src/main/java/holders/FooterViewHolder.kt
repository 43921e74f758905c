package holders

import android.view.ViewGroup
import app.bonuses.FooterItem
import app.ui.binding4.BindingFactory
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemFooterBinding
import ru.av.vkusomania.R
import views.ViewUtils

class FooterViewHolder(
    parent: ViewGroup
) : SettingsViewHolder(parent, R.layout.item_footer) {

  private val binding: ItemFooterBinding by ViewBindingProperty(BindingFactory(25))

  override fun bind(settingsItems: List<Any>, settingsItem: Any) {
    // Only the item type is checked. Binding just reapplies the corner radius each time.
    settingsItem as FooterItem
    binding.root.apply {
      ViewUtils.applyCornerRadius(this, R.dimen.corner_radius_20, 24)
    }
  }
}
