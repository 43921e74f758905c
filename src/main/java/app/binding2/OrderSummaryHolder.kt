package app.binding2

import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.events2.EventHandler
import app.feed.holders.ItemClickListener
import app.order.ui.Summary
import databinding.OrderSummaryBinding
import app.util.view.ViewUtils2
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

class OrderSummaryHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_order_details_summary, parent, actionProcessor) {

    private val binding: OrderSummaryBinding by ViewBindingProperty(ViewBindingFactory(5))

    override fun bind(type: MutableList<*>, uiModel: Any) {
        // Any model other than Summary throws ClassCastException here.
        val data = uiModel as Summary
        binding.also { binding ->
            ViewUtils2.applyCornerRadius(
                binding.root,
                R.dimen.feed_widgets_corner_radius,
                30
            )
            binding.orderSumView.setUiModel(data.orderSum)
            // Both groups are made visible on every bind, whatever was left on a recycled view.
            binding.groupExpandedValues.isVisible = true
            binding.totalPriceView.setUiModel(data.totalPrice)
            binding.orderDiscountView.setUiModel(data.orderDiscount)
            binding.deliveryCostView.setUiModel(data.deliveryCost)
            binding.groupPayedByBonusPoints.isVisible = true
            // When there is no bonus-point payment, setUiModel is not called on that view.
            data.payedWithBonusPoints?.let {
                binding.payedWithBonusPointsView.setUiModel(it)
            }
            // The toggle icon is hidden when the receipt list is null or empty, because there is
            // nothing to expand.
            binding.textViewCollapseExpandIcon.isVisible = !data.orderReceiptItems.isNullOrEmpty()
            binding.textViewCollapseExpandIcon.isSelected = data.expanded
            binding.textViewCollapseExpandIcon.setOnClickListener(ItemClickListener(29, this, binding))
            // A null list becomes empty, so setData always gets a list.
            binding.orderReceiptView.setData(data.orderReceiptItems ?: emptyList())
            // Shown only with items and expanded: three items with expanded false stay hidden.
            binding.orderReceiptView.isVisible = !data.orderReceiptItems.isNullOrEmpty() && data.expanded
        }
    }
}
