/*
 * Binds a quest's list of presents, with the title tinted when the model has a text colour.
 */
package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import syleno.PresentUiModel

import android.view.ViewGroup
import app.events2.EventHandler
import app.promo.details.PresentsList
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPromoDetailsQuestPresentsListBinding
import ru.av.vkusomania.R

class QuestPresentsListViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : BaseQuestViewHolder<PresentsList>(parent, actionProcessor, R.layout.item_promo_details_quest_presents_list, 1) {

    private val binding by viewBinding(ItemPromoDetailsQuestPresentsListBinding::bind)

    override fun bind(list: List<Any>, item: PresentsList) {
        binding.apply {
            // Without a colour the title keeps its current colour, which may come from an earlier
            // bind.
            item.textColor?.let { color ->
                textViewPresentsListTitle.setTextColor(color)
            }

            // Entries that are not PresentUiModel are filtered out before the list gets them.
            presentsList.presents = item.presents.filterIsInstance<PresentUiModel>()
        }
    }
}
