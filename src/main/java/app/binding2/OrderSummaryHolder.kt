package app.binding2

import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.events2.EventHandler
import app.events4.SummaryExpandChanged
import app.order.ui.Summary
import ru.av.vkusomania.databinding.ItemOrderDetailsSummaryBinding as OrderSummaryBinding
import views.ViewUtils as ViewUtils2
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

class OrderSummaryHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_order_details_summary, parent, actionProcessor) {

    private val binding: OrderSummaryBinding by ViewBindingProperty { holder: OrderSummaryHolder -> OrderSummaryBinding.bind(holder.itemView) }

    override fun bind(type: List<Any?>?, uiModel: Any) {
        // Any model other than Summary throws ClassCastException here.
        val data = uiModel as Summary
        binding.also { binding ->
            ViewUtils2.applyCornerRadius(
                binding.root,
                R.dimen.feed_widgets_corner_radius,
                30
            )
            binding.orderSumView.uiModel = data.orderSum
            // The expanded group is made visible on every bind, whatever was left on a recycled view;
            // the bonus group is shown only when there is a bonus-point payment.
            binding.groupExpandedValues.isVisible = true
            binding.totalPriceView.uiModel = data.totalPrice
            binding.orderDiscountView.uiModel = data.orderDiscount
            binding.deliveryCostView.uiModel = data.deliveryCost
            binding.groupPayedByBonusPoints.isVisible = data.payedWithBonusPoints != null
            // When there is no bonus-point payment, setUiModel is not called on that view.
            data.payedWithBonusPoints?.let {
                binding.payedWithBonusPointsView.uiModel = it
            }
            // The toggle icon is hidden when the receipt list is null or empty, because there is
            // nothing to expand.
            binding.textViewCollapseExpandIcon.isVisible = !data.orderReceiptItems.isNullOrEmpty()
            binding.textViewCollapseExpandIcon.isSelected = data.expanded
            // A tap expands or collapses the receipt (the merged click listener's kind 29, moved here).
            binding.textViewCollapseExpandIcon.setOnClickListener { actionProcessor.handle(SummaryExpandChanged(!data.expanded)) }
            // A null list becomes empty, so setData always gets a list.
            binding.orderReceiptView.setData(data.orderReceiptItems ?: emptyList())
            // Shown only with items and expanded: three items with expanded false stay hidden.
            binding.orderReceiptView.isVisible = !data.orderReceiptItems.isNullOrEmpty() && data.expanded
        }
    }
}
