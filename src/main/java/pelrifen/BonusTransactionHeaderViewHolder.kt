/*
 * Shows a bonus transaction header row by writing the model's title into the header text view of
 * its bound layout.
 */
package pelrifen

import adapter.ActionViewHolder
import android.view.ViewGroup
import pelrifen.model.BonusTransactionHeader as BonusTransactionHeaderUiModel
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemBonusTransactionHeaderBinding
import ru.av.vkusomania.R

internal class BonusTransactionHeaderViewHolder(parent: ViewGroup, actionProcessor: EventHandler)
    : ActionViewHolder(R.layout.item_bonus_transaction_header, parent, actionProcessor) {

    /**
     * The delegate builds the binding from this holder's own itemView.
     */
    private val binding: ItemBonusTransactionHeaderBinding by ViewBindingProperty { holder: BonusTransactionHeaderViewHolder -> ItemBonusTransactionHeaderBinding.bind(holder.itemView) }

    override fun bind(uiModels: List<Any?>?, row: Any) {
        // The row must be a BonusTransactionHeader, or the cast throws ClassCastException, and
        // uiModels is not used.
        val item = row as BonusTransactionHeaderUiModel
        binding.textViewHeader.text = item.title
    }
}
