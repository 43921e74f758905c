package app.binding2

import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.events2.EventHandler
import app.feed.holders.ItemClickListener
import app.order.ui.OrderDetailsActionsButtons
import databinding.ReceiptActionsBinding
import app.util.view.ViewUtils2
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

class OrderActionButtonsHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_order_details_action_buttons, parent, actionProcessor) {

    private val binding: ReceiptActionsBinding by ViewBindingProperty(ViewBindingFactory(3))

    override fun bind(type: MutableList<*>, uiModel: Any) {
        // Any model other than OrderDetailsActionsButtons throws ClassCastException here.
        val data = uiModel as OrderDetailsActionsButtons
        binding.also { binding ->
            ViewUtils2.applyCornerRadius(
                binding.root,
                R.dimen.corner_radius_16,
                24
            )
            // Each button and its label follow the same flag, so a label never shows without its
            // button.
            binding.imageViewRepeatOrderButton.isVisible = data.isRepeatOrderVisible
            binding.textViewRepeatOrder.isVisible = data.isRepeatOrderVisible
            // The kinds must match ActionButtonClickListener: 0 repeats the order, 1 is the extra
            // action, and 2 reaches its else branch.
            binding.imageViewRepeatOrderButton.setOnClickListener(ActionButtonClickListener(this, 0))
            binding.extraActionButton.setOnClickListener(ActionButtonClickListener(this, 1))
            binding.imageViewStoreLocationButton.isVisible = data.isStoreLocationVisible
            binding.textViewStoreOnMam.isVisible = data.isStoreLocationVisible
            binding.imageViewStoreLocationButton.setOnClickListener(ActionButtonClickListener(this, 2))
            binding.textViewReceipt.isVisible = data.isCashReceiptVisible
            binding.imageViewReceiptButton.isVisible = data.isCashReceiptVisible
            // The receipt button goes through ItemClickListener and passes the whole model rather
            // than a fixed action.
            binding.imageViewReceiptButton.setOnClickListener(ItemClickListener(28, data, this))
        }
    }
}
