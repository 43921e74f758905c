/*
 * Renders the checkout's order-features row: a fixed title, a counter badge and one
 * non-interactive chip per applied feature name. A tap on the whole row becomes
 * ChangeOrderFeaturesAction. bind casts the item to OrderFeaturesUiModel and clears and rebuilds
 * the chip group on every call. It colors each chip through resolveColorStateList, which reads
 * resource colors from the item view's context. The row's click listener is set at the end of
 * bind, after bindItemClick, so any click listener placed on itemView earlier in the bind is
 * replaced.
 */
package checkout.items

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.chip.Chip
import ru.av.vkusomania.databinding.ItemCheckoutOrderFeaturesBinding
import app.events2.EventHandler
import helpers.NavigationHelper
import extensions.getDrawableCompat
import app.checkout.model.OrderFeaturesUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import state.ChangeOrderFeaturesAction

internal class OrderFeaturesViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    CheckoutItemViewHolder(R.layout.item_checkout_order_features, parent, actionProcessor) {
    /**
     * Keeps the constructor's handler in a holder field so the click lambda set at the end of bind
     * can reach it.
     */
    private val processor = actionProcessor
    private val binding by ViewBindingProperty { holder: androidx.recyclerview.widget.RecyclerView.ViewHolder ->
        ItemCheckoutOrderFeaturesBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // An item of any other type throws ClassCastException here.
        item as OrderFeaturesUiModel

        with(binding) {
            bindItemClick(item)
            title.text = itemView.resources.getText(R.string.checkout_order_features_title)
            tagViewOrderFeatureCounter.apply {
                val orderFeatures = item.appliedOrderFeatureNames
                // With no features the badge is hidden, but its text is still set, to "0".
                isVisible = orderFeatures.isNotEmpty()
                this.text = orderFeatures.size.toString()
            }

            chipGroupGarreVik.apply {
                val orderFeatures = item.appliedOrderFeatureNames
                isVisible = orderFeatures.isNotEmpty()
                setChipSpacingResource(R.dimen.order_features_chip_group_spacing)
                // Holders are recycled, so without this the chips from earlier binds would pile up
                // next to the new ones.
                removeAllViews()
                // For example, two names give two chips and a badge reading "2".
                orderFeatures.forEach { name ->
                    Chip(itemView.context, null).apply {
                        setPadding(0, 0, 0, 0)
                        // The chips are neither clickable nor checkable, so they keep their
                        // content size instead of growing to the minimum touch target.
                        setEnsureMinTouchTargetSize(false)
                        setTextColor(resolveColorStateList(R.color.avocado))
                        text = name
                        isCheckable = false
                        isClickable = false
                        ellipsize = TextUtils.TruncateAt.END
                        isCheckedIconVisible = true
                        chipIcon = getDrawableCompat(R.drawable.ic_check_24, itemView.context)
                        textStartPadding = 0F
                        chipIconTint = resolveColorStateList(R.color.avocado)
                        chipBackgroundColor = resolveColorStateList(R.color.mojito)
                        // A Chip has no addView, so this call goes to the chip group of the outer
                        // apply and adds the new chip, which is this.
                        addView(this)
                    }
                }
            }
        }

        // Set on every bind, replacing the previous listener on itemView.
        itemView.setOnClickListener { processor.handle(ChangeOrderFeaturesAction) }

    }

    /**
     * Wraps one resolved color, so every view state shows the same color.
     */
    private fun resolveColorStateList(colorRes: Int): ColorStateList {
        return ColorStateList.valueOf(NavigationHelper.compatColor(colorRes, itemView.context))
    }
}
