/*
 * Draws a DeliveryTypeItemUiModel as a list row in one of three looks: default, disabled or
 * selected. Each render method first casts the item, so any other SelectableItem throws
 * ClassCastException. It then sets child alpha, subtitle colour and background before handing off
 * to bindContent for the shared icon and texts. Every state sets all three appearance properties,
 * so a reused row never keeps the look of its previous state.
 */
package app.deliverytype

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.events2.EventHandler
import app.obrorix.ui.PromoDetailsItemHolder
import app.view.ViewUtils
import navigation.NavigationHelper
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import ru.av.widgets.togglebutton.databinding.ItemToggleDeliveryTimeTypeBinding
import toggle.SelectableItem

class DeliveryTypeItemViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : PromoDetailsItemHolder(
    R.layout.item_toggle_delivery_time_type,
    parent,
    actionProcessor
) {
    /**
     * The binding is obtained through ViewBindingProperty from the generated bind function of the
     * row layout.
     */
    private val binding: ItemToggleDeliveryTimeTypeBinding by ViewBindingProperty(ItemToggleDeliveryTimeTypeBinding::bind)

    override fun renderDefault(context: Context, item: SelectableItem) {
        item as DeliveryTypeItemUiModel
        (itemView as? ViewGroup)?.setChildrenAlpha(1f)
        setSubtitleColor(R.color.grey_90)
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        bindContent(item)
    }

    override fun renderDisabled(context: Context, item: SelectableItem) {
        item as DeliveryTypeItemUiModel
        (itemView as? ViewGroup)?.setChildrenAlpha(0.25f)
        setSubtitleColor(R.color.grey_70)
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        bindContent(item)
    }

    override fun renderSelected(context: Context, item: SelectableItem) {
        item as DeliveryTypeItemUiModel
        (itemView as? ViewGroup)?.setChildrenAlpha(1f)
        // The selected colour comes from the model as a colour resource and is resolved here
        // against the row's context.
        setSubtitleColor(item.selectedSubtitleColor)
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white_100))
        bindContent(item)
    }

    fun bindContent(item: DeliveryTypeItemUiModel) {
        // The corner radius is reapplied on every bind, whatever the state.
        ViewUtils.cornerRadius(binding.root, R.dimen.corner_radius_20, 30)
        binding.icon.setImageResource(item.iconResId)
        binding.title.text = item.title
        binding.subtitle.text = item.subtitle
        // A blank subtitle keeps its space in the layout
        binding.subtitle.visibility = if (item.subtitle.isBlank()) View.INVISIBLE else View.VISIBLE
    }

    /**
     * This affects direct children only; nested descendants inherit the effect visually through
     * their parent.
     */
    fun ViewGroup.setChildrenAlpha(value: Float) {
        children.forEach { it.alpha = value }
    }

    /**
     * resId must be a colour resource. It is turned into a colour value using the item view's
     * context.
     */
    fun setSubtitleColor(@ColorRes resId: Int) {
        binding.subtitle.setTextColor(NavigationHelper.getColor(resId, itemView.context))
    }
}
