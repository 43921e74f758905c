package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.blocks.RouletteWidgetUiModel
import app.events2.ActionProcessor
import app.feed.binding.ItemBravoVanRouletteWidgetBinding
import app.loyalty9.OnRouletteWidgetClick
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import viewstyle.setCornerRadius

internal class RouletteWidgetViewHolder(
  parent: ViewGroup, actionProcessor: ActionProcessor
): ActionViewHolder<RouletteWidgetUiModel>(R.layout.item_loyalty_feed_roulette_widget, parent, actionProcessor) {

  private val binding by ViewBindingProperty { holder: RouletteWidgetViewHolder ->
    ItemBravoVanRouletteWidgetBinding.bind(holder.itemView)
  }

  override fun bind(payloads: MutableList<Any>, item: RouletteWidgetUiModel) {
    with(binding) {
      // The radius and the model are applied on every bind, because recycled holders may come from
      // another item.
      bravoVanRouletteWidgetView.setCornerRadius(R.dimen.feed_widgets_corner_radius)
      bravoVanRouletteWidgetView.setUiModel(item.rouletteWidgetViewUiModel)

      // The click event takes the uid, title, image and gradient colours of the model bound here,
      // so a recycled holder sends its current item's values.
      root.setOnClickListener {
        actionProcessor.handle(OnRouletteWidgetClick(item.rouletteWidgetViewUiModel.rouletteUid,
          item.rouletteWidgetViewUiModel.title,
          item.rouletteWidgetViewUiModel.image,
          item.rouletteWidgetViewUiModel.gradientStartColor,
          item.rouletteWidgetViewUiModel.gradientEndColor))
      }
    }
  }
}
