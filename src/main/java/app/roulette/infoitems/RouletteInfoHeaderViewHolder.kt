/*
 * Binds a HeaderUiModel row: the title text in the model's text color, plus a tag view fed
 * directly from the model's tag.
 */
package app.roulette.infoitems

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import ru.av.vkusomania.databinding.ItemRouletteInfoHeaderBinding
import app.uimodel.HeaderUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

internal class RouletteInfoHeaderViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_roulette_info_header, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: RouletteInfoHeaderViewHolder ->
        ItemRouletteInfoHeaderBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        with(item as HeaderUiModel) {
            binding.title.apply {
                text = header
                setTextColor(textColor)
            }

            // The tag model is handed to the custom view unchanged, and that view decides how to
            // render it.
            binding.tagView.uiModel = tag
        }
    }
}
