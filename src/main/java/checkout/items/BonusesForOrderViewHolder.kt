/*
 * Renders the checkout row for bonuses earned by the order: a tag with the formatted amount, a
 * trailing bonus icon and a hint line. The binding is created lazily from the holder's item view.
 * Each bind call sets every one of these views from the model, so a recycled view shows only the
 * current item.
 */
package checkout.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checkout.model.BonusesForOrderUiModel
import app.events2.EventHandler
import app.ui.args.TagViewUiModel
import drawables.wrapForTint
import resutils.resolveDrawable
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemCheckoutBonusesForOrderBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

internal class BonusesForOrderViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : CheckoutItemViewHolder(R.layout.item_checkout_bonuses_for_order, parent, actionProcessor) {

    private val binding: ItemCheckoutBonusesForOrderBinding by ViewBindingProperty { holder: RecyclerView.ViewHolder ->
        ItemCheckoutBonusesForOrderBinding.bind(holder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        // A cast used as a statement: a model of another type throws ClassCastException, and after
        // this line item is smart-cast for the rest of bind.
        item as BonusesForOrderUiModel
        bindItemClick(item)
        with(binding) {
            tagViewBonusesForOrder.uiModel = (
                TagViewUiModel(
                    text = itemView.context.getString(
                        R.string.bonuses_for_order_amount_text,
                        item.amount
                    ),
                    textColor = item.textColor,
                    backgroundColor = item.labelBonusColor,
                    true
                )
            )
            val bonusIconSpacing = itemView.context.resources.getDimensionPixelSize(R.dimen.spacings_4)
            tagViewBonusesForOrder.compoundDrawablePadding = bonusIconSpacing
            // The slots are start, top, end and bottom in that order, so the icon sits after the
            // text; if the resource resolves to null, the end slot is cleared.
            tagViewBonusesForOrder.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, item.iconBonusRes.resolveDrawable(itemView.context)?.wrapForTint(), null
            )
            bonusesHintView.text = item.hint
        }
    }
}
