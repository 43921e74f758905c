/*
 * Binds a ConnectionUiModel to the connection card in item_connection and reports taps through the
 * event handler.
 */
package carousel.scroll

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemConnectionBinding

internal class ConnectionViewHolder(
  parent: ViewGroup,
  private val actionProcessor: EventHandler,
) : BaseViewHolder(parent, R.layout.item_connection) {
	private val binding by ViewBindingProperty { holder: ConnectionViewHolder ->
		ItemConnectionBinding.bind(holder.itemView)
	}
  override fun bind(list: List<Any?>?, item: Any) {

    val uiModel = item as ConnectionUiModel
    with(binding) {
      // A payload only refreshes the model, a full bind also wires the click
      if (list?.firstOrNull() != null) {
        connectionCard.uiModel = uiModel
      }
      // A null or empty list is a full bind. The listener captures this uiModel, so the CardClick
      // carries the item bound here. A list whose first entry is null matches neither branch and
      // changes nothing.
      if (list == null || list.isEmpty()) {
        connectionCard.uiModel = uiModel
        connectionCard.setOnClickListener { actionProcessor.handle(CardClick(uiModel)) }

      }
	  }
  }
}
