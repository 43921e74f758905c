/*
 * Binds a WarningUiModel row by putting its warning message into the single text view. It sets no
 * colors or listeners, so those stay as the layout defines them.
 */
package app.roulette.infoitems

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import ru.av.vkusomania.databinding.ItemRouletteInfoWarningBinding
import app.uimodel.WarningUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

internal class RouletteInfoWarningViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_roulette_info_warning, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: RouletteInfoWarningViewHolder ->
        ItemRouletteInfoWarningBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        with(item as WarningUiModel) {
            binding.textView.text = warningMessage
        }
    }
}
