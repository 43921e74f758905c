package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import additionaloptions.MultiTypeAdapter
import app.blocks.MultipleUiModel
import app.events2.ActionProcessor
import app.feed.binding.ItemMultiQuestWidgetBinding
import app.imaging.SnapHelpers
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import viewext.padding

/**
 * The quest adapter is shared, so every holder created by one feed factory shows the items of its
 * most recent bind.
 */
internal class MultiQuestWidgetViewHolder(
  parent: ViewGroup,
  actionProcessor: ActionProcessor,
  private val questItemsAdapter: MultiTypeAdapter
) : ActionViewHolder<MultipleUiModel>(R.layout.item_multi_quest_widget, parent, actionProcessor) {

  private val binding by ViewBindingProperty { holder: MultiQuestWidgetViewHolder ->
    ItemMultiQuestWidgetBinding.bind(holder.itemView)
  }

  /**
   * This runs once per holder, so the padding, the adapter and the snap helper are attached only
   * once, not on each bind.
   */
  init {
    val snapHelper = SnapHelpers.create()
    with(binding.recyclerView) {
      padding(horizontal = R.dimen.spacings_56)
      adapter = questItemsAdapter
      snapHelper.attachToRecyclerView(this)
      // Rebinds the quest that has just snapped into place.
      snapHelper.addListener { snappedPosition ->
        questItemsAdapter.notifyItemChanged(snappedPosition)
      }
    }
  }

  override fun bind(payloads: MutableList<Any>, item: MultipleUiModel) {
    with(binding) {
      title.text = item.title
      // This replaces the shared adapter's items with the quests of this block.
      questItemsAdapter.setItems(item.quests)
    }
  }
}
