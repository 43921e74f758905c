/*
 * Shows a titled horizontal pager of quests inside the feed, backed by the quest adapter the
 * factory hands in. The inner list is set up once per holder, and each bind only replaces the
 * title and the adapter's list.
 */
package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import additionaloptions.MultiTypeAdapter
import app.blocks.MultipleUiModel
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.PagerSnapHelper
import app.carousel.ListenableSnapHelper
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemMultiQuestWidgetBinding
import ru.av.vkusomania.R

internal class MultiQuestWidgetViewHolder(
  parent: ViewGroup,
  actionProcessor: EventHandler,
  private val questItemsAdapter: MultiTypeAdapter
) : ActionViewHolder(R.layout.item_multi_quest_widget, parent, actionProcessor) {

  private val binding by ViewBindingProperty { holder: MultiQuestWidgetViewHolder ->
    ItemMultiQuestWidgetBinding.bind(holder.itemView)
  }

  init {
    // PagerSnapHelper is wrapped so the holder can hear which position a swipe settles on.
    val snapHelper = ListenableSnapHelper(PagerSnapHelper())
    with(binding.recyclerView) {
      val horizontal = resources.getDimensionPixelSize(R.dimen.spacings_56)
      updatePadding(left = horizontal, right = horizontal)
      adapter = questItemsAdapter
      snapHelper.attachToRecyclerView(this)
      // Asks the adapter to rebind only the item that was snapped to.
      snapHelper.addListener { snappedPosition ->
        questItemsAdapter.notifyItemChanged(snappedPosition)
      }
    }
  }

  override fun bind(payloads: List<Any?>?, model: Any) {
    val item = model as MultipleUiModel
    with(binding) {
      title.text = item.title
      // toList passes a new list built from quests rather than the model's own collection.
      questItemsAdapter.submitList(item.quests.toList())
    }
  }
}
