/*
 * Binds the checkout's order summary from SummaryUiModel. The total, positions, discount and
 * delivery amounts are always set. The stamp and bonus lines show only while the item is expanded
 * and their amounts are positive. The expanded flag also drives the extra-values group and the
 * arrow's selected state. A tap on the root sends ToggleOrderInfoAction carrying the bound item.
 */
package checkout.items

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.av.vkusomania.databinding.ItemCheckoutSummaryBinding
import app.events2.EventHandler
import extensions.pluralBonus
import app.checkout.model.SummaryUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import state.ToggleOrderInfoAction

internal class SummaryViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    CheckoutItemViewHolder(R.layout.item_checkout_summary, parent, actionProcessor) {
    private val binding by ViewBindingProperty { holder: SummaryViewHolder ->
        ItemCheckoutSummaryBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as SummaryUiModel
        with(binding) {
            bindItemClick(item)
            with(item) {
                with(totalOrderSum) {
                    uiModel = totalValue
                }
                with(totalPositionSum) {
                    uiModel = summaryValue
                }
                with(discount) {
                    uiModel = saleValue
                }
                with(deliveryPrice) {
                    uiModel = deliveryValue
                }
                with(groupStamps) {
                    // For example, stamps with a raw price of 0 keep this group hidden even when
                    // expanded.
                    isVisible = stamps != null && stamps.actualPrice.raw > 0 && expanded
                }
                // With null stamps, stampCost keeps its earlier value, but the group above is
                // hidden then.
                stamps?.let { stampCost.uiModel = it }
                with(groupBonuses) {
                    isVisible =
                        bonuses != null && bonusesInRub.actualPrice.raw > 0 && expanded
                }
                bonusPoints.uiModel = bonusesInRub
                amountBonuses.text = root.context.getString(
                    R.string.checkout_summary_bonuses_label,
                    bonuses?.toInt()?.pluralBonus()
                )
                with(groupExpandedValues) {
                    // Collapsed hides every extra value at once, whatever the stamp and bonus
                    // checks gave.
                    isGone = !expanded
                }
                arrow.isSelected = expanded
                root.setOnClickListener { actionProcessor.handle(ToggleOrderInfoAction(item)) }
            }
        }
    }
}
