/*
 * Binds an alert row of the promo details list from a PromoDetailsAlertUiModel. The text is shown
 * in a fixed grey with tappable links, and the icon is tinted from a colour resource.
 */
package app.obrorix.ui

import app.events2.EventHandler
import adapter.ActionViewHolder
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import helpers.NavigationHelper
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemPromoDetailsAlertBinding
import app.promo.details.PromoDetailsAlertUiModel

class AlertItemHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_promo_details_alert, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: AlertItemHolder ->
        ItemPromoDetailsAlertBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws ClassCastException if any other model is bound to this holder.
        item as PromoDetailsAlertUiModel

        binding.text.setText(item.text)

        val color = NavigationHelper.compatColor(R.color.grey_90, itemView.context)
        binding.text.setTextColor(color)
        // Without LinkMovementMethod, link spans in the text would be drawn but would not respond
        // to taps.
        binding.text.movementMethod = LinkMovementMethod.getInstance()

        binding.icon.setImageResource(item.iconResId)
        // iconTintColorResId is a colour resource id, so it is resolved against the view's context
        // before it becomes a tint list.
        binding.icon.imageTintList = ColorStateList.valueOf(
            NavigationHelper.compatColor(item.iconTintColorResId, itemView.context)
        )
    }
}
