package checkout.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checkout.model.CheckoutAlertUiModel
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.checkout.databinding.ItemCheckoutErrorViewBinding
import ru.av.vkusomania.R
import ui.AlertViewUiModel

internal class ErrorViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : CheckoutItemViewHolder(R.layout.item_checkout_error_view, parent, actionProcessor) {

    private val binding: ItemCheckoutErrorViewBinding by ViewBindingProperty { holder: RecyclerView.ViewHolder ->
        ItemCheckoutErrorViewBinding.bind(holder.itemView)
    }

    override fun bind(list: List<Any>, item: Any) {
        // The type resolver maps CheckoutAlertUiModel to this holder. Any other model throws
        // ClassCastException.
        item as CheckoutAlertUiModel
        bindItemClick(item)
        with(binding) {
            cartAlertView.setUiModel(
                AlertViewUiModel(
                    id = item.code.name,
                    text = item.title,
                    icon = item.titleIconResId,
                    actionText = item.actionTextResId?.let { itemView.context.getString(it) },
                )
            )
            // Reset on every bind. The click lambda returns this bind's item, so a recycled view
            // reports the alert it currently shows.
            cartAlertView.setActionProcessor(
                CarouselActionHandler(
                    actionProcessor = actionProcessor,
                    clickListener = { item }
                )
            )
        }
    }
}
