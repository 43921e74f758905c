/*
 * Binds a destructive settings option. It rounds the row's corners and sets the title, the icon
 * and their colours from the item's resource ids. A tap sends DestructiveOptionSelected, carrying
 * the bound item, to the event handler passed in at construction.
 */
package holders

import androidx.core.content.ContextCompat

import android.content.res.ColorStateList
import android.view.ViewGroup
import app.bonuses.DestructiveOptionItem
import app.events2.EventHandler
import app.cards.action.DestructiveOptionSelected
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemSettingsDestructiveOptionBinding
import ru.av.vkusomania.R
import views.ViewUtils

class DestructiveOptionViewHolder(
    parent: ViewGroup,
    val processor: EventHandler
) : SettingsViewHolder(parent, R.layout.item_settings_destructive_option) {

  private val binding: ItemSettingsDestructiveOptionBinding by viewBinding(ItemSettingsDestructiveOptionBinding::bind)

  override fun bind(settingsItems: List<Any?>?, settingsItem: Any) {
    settingsItem as DestructiveOptionItem
    val binding = binding
    val root = binding.root.apply {
      ViewUtils.applyCornerRadius(this, R.dimen.corner_radius_20, 30)
    }
    with(binding) {
      textTitle.setText(settingsItem.titleRes)
      // The colour fields are resource ids, so they are resolved to colour ints through the row's
      // context; the icon tint wraps one colour for all states.
      textTitle.setTextColor(ContextCompat.getColor(root.context, settingsItem.textColorRes))
      imageIcon.setImageResource(settingsItem.iconRes)
      imageIcon.imageTintList = ColorStateList.valueOf(
          ContextCompat.getColor(root.context, settingsItem.iconColorRes)
      )
    }
    // The listener is replaced on every bind, so a recycled row reports the item it shows now and
    // not an earlier one.
    root.setOnClickListener { processor.handle(DestructiveOptionSelected(settingsItem)) }
  }
}
