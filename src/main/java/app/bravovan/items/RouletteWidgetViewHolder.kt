/*
 * Shows the roulette widget with rounded corners and sends OnRouletteWidgetClick with the
 * roulette's uid when the row is tapped.
 */
package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.blocks.RouletteWidgetUiModel
import app.events2.EventHandler
import ru.av.vkusomania.databinding.ItemLoyaltyFeedRouletteWidgetBinding
import app.loyalty9.OnRouletteWidgetClick
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import utils.applyCornerRadius as setCornerRadius

internal class RouletteWidgetViewHolder(
  parent: ViewGroup, actionProcessor: EventHandler
): ActionViewHolder(R.layout.item_loyalty_feed_roulette_widget, parent, actionProcessor) {

  private val binding by ViewBindingProperty { holder: RouletteWidgetViewHolder ->
    ItemLoyaltyFeedRouletteWidgetBinding.bind(holder.itemView)
  }

  override fun bind(payloads: List<Any?>?, model: Any) {
    val item = model as RouletteWidgetUiModel
    with(binding) {
      // The corner radius comes from the shared feed widget dimension, the same one the punch card
      // widget uses.
      bravoVanRouletteWidgetView.setCornerRadius(R.dimen.feed_widgets_corner_radius)
      // The widget view draws itself from rouletteWidgetViewUiModel, and the same model supplies
      // the uid used in the click below.
      bravoVanRouletteWidgetView.uiModel = item.rouletteWidgetViewUiModel

      // The click event takes the uid of the model bound here, so a recycled holder sends its
      // current item's roulette.
      root.setOnClickListener {
        actionProcessor.handle(OnRouletteWidgetClick(item.rouletteWidgetViewUiModel.rouletteUid))
      }
    }
  }
}
