/*
 * Shows a checkout alert row. It maps the alert model into the alert view's own model and wires
 * the view's action button back to the checkout action processor.
 */
package checkout.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checkout.model.CheckoutAlertUiModel
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.checkout.state.AlertActionClicked
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemCheckoutErrorViewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ui.AlertViewUiModel

internal class ErrorViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : CheckoutItemViewHolder(R.layout.item_checkout_error_view, parent, actionProcessor) {

    private val binding: ItemCheckoutErrorViewBinding by ViewBindingProperty { holder: RecyclerView.ViewHolder ->
        ItemCheckoutErrorViewBinding.bind(holder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        item as CheckoutAlertUiModel
        bindItemClick(item)
        with(binding) {
            // The alert code's name becomes the view's id, and the title and its icon are passed
            // through. The button text is read from the string resource only when an action text
            // id is present; otherwise it is null.
            cartAlertView.uiModel = AlertViewUiModel(
                id = item.code.name,
                message = item.title,
                drawableRes = item.titleIconResId,
                buttonText = item.actionTextResId?.let { itemView.context.getString(it) },
            )
            // Reset on every bind. The action tap reports this bind's alert (the merged dispatch's
            // kind 20), so a recycled view reports the alert it currently shows.
            cartAlertView.actionProcessor = CarouselActionHandler(actionProcessor) { AlertActionClicked(item.code) }
        }
    }
}
