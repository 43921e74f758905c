/*
 * Renders one bonus transaction row: a title from a string resource, the date, the formatted
 * amount in its resolved color, and the icon, with the background, chevron and clicks set by
 * isClickable. A click sends ItemTransactionSelected with the transaction id and operation date to
 * the holder's actionProcessor.
 */
package pelrifen

import adapter.ActionViewHolder
import android.view.View
import android.view.ViewGroup
import app.bonus.statistics.ItemTransactionSelected
import pelrifen.model.BonusTransactionValue as BonusTransactionUiModel
import resutils.resolveColor
import formatting.toAmountString
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemBonusTransactionBinding
import ru.av.vkusomania.R

internal class BonusTransactionViewHolder(parent: ViewGroup, actionProcess: EventHandler)
    : ActionViewHolder(R.layout.item_bonus_transaction, parent, actionProcess) {

    private val binding: ItemBonusTransactionBinding by ViewBindingProperty { holder: BonusTransactionViewHolder -> ItemBonusTransactionBinding.bind(holder.itemView) }

    override fun bind(uiModels: List<Any?>?, row: Any) {
        // The row must be a BonusTransactionValue, or the cast throws.
        val item = row as BonusTransactionUiModel
        with(binding) {
            textViewTitle.text = itemView.context.getString(item.titleRes)
            textViewDate.text = item.date
            textViewAmount.text = item.amount.toAmountString()
            textViewAmount.setTextColor(item.amountColorRes.resolveColor(itemView.context))
            imageViewIcon.setImageResource(item.iconRes)
            // Clickable rows get white_100 and others get grey_20, resolved against the item's
            // context.
            layoutContent.setBackgroundColor((if (item.isClickable) R.color.white_100 else R.color.grey_20).resolveColor(itemView.context))
            imageViewClickableState.visibility = if (item.isClickable) View.VISIBLE else View.GONE
            // Set on every row with that row's own id and operation date, and on non-clickable
            // rows the next line stops the clicks.
            itemView.setOnClickListener { actionProcessor.handle(ItemTransactionSelected(item.transactionId, item.dateOperation)) }
            // After the listener, which makes the view clickable.
            itemView.isClickable = item.isClickable
        }
    }
}
