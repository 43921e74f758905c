/*
 * Renders one filter category as a title above a chip group of its values, and turns chip group
 * interactions into events for the shared handler. The more chip raises ShowAllValuesEvent for the
 * whole category. A chip click is translated into OnFilterClicked with the value and category ids
 * and names.
 */
package filters.category

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.filter.ui.FilterCategoryUiModel
import chipgroup.ChipUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemFilterCategoryBinding
import filters.ui.OnFilterClicked
import filters.ui.ShowAllValuesEvent
import app.chip.ChipClickedAction
import ru.av.vkusomania.R

internal class FilterCategoryViewHolder(
        parent: ViewGroup,
        private val actionProcessor: EventHandler,
) : BaseViewHolder(parent, R.layout.item_filter_category) {

    private val binding: ItemFilterCategoryBinding by ViewBindingProperty { viewHolder: FilterCategoryViewHolder ->
        ItemFilterCategoryBinding.bind(viewHolder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        // Throws ClassCastException if the adapter hands over any other item type.
        val model = item as FilterCategoryUiModel
        binding.title.text = model.name
        // Listeners are reassigned on every bind so a recycled holder reports the category it
        // currently shows.
        binding.chipGroup.moreChipClickListener = {
            actionProcessor.handle(ShowAllValuesEvent(model))
        }
        binding.chipGroup.setExpanded(model.isExpanded)
        binding.chipGroup.chips = model.values.map { value ->
            ChipUiModel(
                id = value.id,
                text = value.name,
                isSelected = value.isSelected,
                isCheckable = true
            )
        }
        binding.chipGroup.actionProcessor = CarouselActionHandler(actionProcessor) { action ->
            val value = model.values.first { it.id == (action as ChipClickedAction).chipUiModel.id }
            OnFilterClicked(value.name, value.id, model.id, model.name)
        }
    }
}
