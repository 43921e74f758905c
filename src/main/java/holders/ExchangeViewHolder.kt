/*
 * Shows an exchange row whose button, when tapped, sends CardsAction.ITEM_CLICK to the event
 * handler passed in at construction.
 */
package holders

import android.view.ViewGroup
import app.bonuses.ExchangeItem
import app.events2.EventHandler
import cardsactions.CardsAction
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemSettingsExchangeBinding
import ru.av.vkusomania.R

class ExchangeViewHolder(
    parent: ViewGroup,
    val processor: EventHandler
) : SettingsViewHolder(parent, R.layout.item_settings_exchange) {

  private val binding: ItemSettingsExchangeBinding by viewBinding(ItemSettingsExchangeBinding::bind)

  override fun bind(settingsItems: List<Any?>?, settingsItem: Any) {
    settingsItem as ExchangeItem
    val binding = binding
    // The action carries no item data, so every exchange row sends the same event; the listener is
    // reattached on each bind.
    binding.buttonExchange.setOnClickListener { processor.handle(CardsAction.ITEM_CLICK) }
  }
}
