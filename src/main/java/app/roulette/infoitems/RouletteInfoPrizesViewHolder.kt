/*
 * Binds a PrizesUiModel row: an optional header and an optional description, each hidden when null
 * or blank, plus a prizes layout that gets the prize list. The layout also gets this holder's
 * event handler directly, so its actions reach the same handler without remapping.
 */
package app.roulette.infoitems

import adapter.ActionViewHolder
import android.view.View
import android.view.ViewGroup
import app.events2.EventHandler
import ru.av.vkusomania.databinding.ItemRouletteInfoPrizesBinding
import app.uimodel.PrizesUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

internal class RouletteInfoPrizesViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_roulette_info_prizes, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: RouletteInfoPrizesViewHolder ->
        ItemRouletteInfoPrizesBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        with(item as PrizesUiModel) {
            binding.tvRouletteInfoPrizesHeader.apply {
                text = header
                setTextColor(textColor)
                // Visibility is set both ways on every bind, so a recycled row whose header was
                // hidden shows it again for a model that has one.
                visibility = if (header.isNullOrBlank()) View.GONE else View.VISIBLE
            }

            binding.tvRouletteInfoPrizesDescription.apply {
                text = description
                setTextColor(textColor)
                visibility = if (description.isNullOrBlank()) View.GONE else View.VISIBLE
            }

            binding.prizesLayout.apply {
                this.prizes = this@with.prizes
                // The qualified this@ names the holder's handler rather than the layout's own
                // actionProcessor property being assigned.
                actionProcessor = this@RouletteInfoPrizesViewHolder.actionProcessor
            }
        }
    }
}
