package togglebutton.ui

import android.content.Context
import android.view.ViewGroup

import app.events2.EventHandler
import androidx.core.content.ContextCompat
import app.obrorix.ui.ObroRixItemHolder
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemToggleSimpleBinding
import utils.radius
import viewutils.children

import ru.av.vkusomania.R

internal class SimpleToggleViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ObroRixItemHolder<SimpleToggleItemUiModel>(
    layoutRes = R.layout.item_toggle_simple,
    parent = parent,
    actionProcessor = actionProcessor,
) {

    private val binding by ViewBindingProperty { holder: SimpleToggleViewHolder ->
        ItemToggleSimpleBinding.bind(holder.itemView)
    }

    /**
     * Every render state sets alpha and background again, so a recycled holder never keeps the
     * previous state's look.
     */
    override fun renderDefault(context: Context, item: SimpleToggleItemUiModel) {
        (itemView as? ViewGroup)?.setChildrenAlpha(alpha = 1.0f)
        itemView.setBackgroundColor(
            ContextCompat.getColor(context, R.color.transparent)
        )
        bindContent(item)
    }

    override fun renderDisabled(context: Context, item: SimpleToggleItemUiModel) {
        (itemView as? ViewGroup)?.setChildrenAlpha(alpha = 0.25f)
        itemView.setBackgroundColor(
            ContextCompat.getColor(context, R.color.transparent)
        )
        bindContent(item)
    }

    /**
     * Selected is the only state with a white background.
     */
    override fun renderSelected(context: Context, item: SimpleToggleItemUiModel) {
        (itemView as? ViewGroup)?.setChildrenAlpha(alpha = 1.0f)
        itemView.setBackgroundColor(
            ContextCompat.getColor(context, R.color.white_100)
        )
        bindContent(item)
    }

    private fun bindContent(item: SimpleToggleItemUiModel) {
        // The corner radius is reapplied on every bind along with the text.
        itemView.radius(cornerRadius = itemView.resources.getDimension(R.dimen.corner_radius_4))
        binding.text.setText(
            item.item.textRes
        )
    }

    /**
     * Alpha goes on each child rather than on itemView, so the item's own background stays fully
     * opaque.
     */
    private fun ViewGroup.setChildrenAlpha(alpha: Float) {
        this.children.forEach { child ->
            child.alpha = alpha
        }
    }
}
