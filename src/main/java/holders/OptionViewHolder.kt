/*
 * Binds a regular settings option. The title, the icon and their colours come from the
 * BonusAction's resource ids, and a tap sends OptionSelected with that item to the event handler.
 */
package holders

import androidx.core.content.ContextCompat

import android.content.res.ColorStateList
import android.view.ViewGroup
import app.bonuses.BonusAction
import app.events2.EventHandler
import app.cards.action.OptionSelected
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemSettingsOptionBinding
import ru.av.vkusomania.R

class OptionViewHolder(
    parent: ViewGroup,
    val processor: EventHandler
) : SettingsViewHolder(parent, R.layout.item_settings_option) {

  private val binding: ItemSettingsOptionBinding by viewBinding(ItemSettingsOptionBinding::bind)

  override fun bind(settingsItems: List<Any?>?, settingsItem: Any) {
    settingsItem as BonusAction
    val binding = binding
    with(binding) {
      textTitle.setText(settingsItem.titleRes)
      // textColorRes and tintRes are colour resource ids resolved through the row's context; the
      // tint applies one colour to all view states.
      textTitle.setTextColor(ContextCompat.getColor(root.context, settingsItem.textColorRes))
      imageIcon.setImageResource(settingsItem.iconRes)
      imageIcon.imageTintList = ColorStateList.valueOf(
          ContextCompat.getColor(root.context, settingsItem.tintRes)
      )
    }
    // The listener is replaced on each bind, so a recycled row reports the item it currently
    // shows.
    binding.root.setOnClickListener { processor.handle(OptionSelected(settingsItem)) }
  }
}
