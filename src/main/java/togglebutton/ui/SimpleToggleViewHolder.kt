/*
 * Binds a SimpleToggleItemUiModel into a toggle row, with one render method each for the default,
 * disabled and selected states. Each method sets the alpha of the row's direct children and the
 * row background, then binds the text and corner radius. Disabled rows dim their children to 0.25
 * alpha. Selected rows get a white background, while default and disabled rows stay transparent.
 */
package togglebutton.ui

import android.content.Context
import android.view.ViewGroup

import app.events2.EventHandler
import androidx.core.content.ContextCompat
import app.obrorix.ui.PromoDetailsItemHolder
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemToggleSimpleBinding
import app.util.view.ViewUtils2
import androidx.core.view.children
import toggle.SelectableItem

import ru.av.vkusomania.R

internal class SimpleToggleViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : PromoDetailsItemHolder(
    layoutResId = R.layout.item_toggle_simple,
    parent = parent,
    actionProcessor = actionProcessor,
) {

    private val binding by ViewBindingProperty { holder: SimpleToggleViewHolder ->
        ItemToggleSimpleBinding.bind(holder.itemView)
    }

    override fun renderDefault(context: Context, item: SelectableItem?) {
        (itemView as? ViewGroup)?.setChildrenAlpha(alpha = 1.0f)
        itemView.setBackgroundColor(
            ContextCompat.getColor(context, R.color.transparent)
        )
        // The item must be a SimpleToggleItemUiModel; a null or any other SelectableItem makes
        // this cast throw.
        bindContent(item as SimpleToggleItemUiModel)
    }

    override fun renderDisabled(context: Context, item: SelectableItem?) {
        (itemView as? ViewGroup)?.setChildrenAlpha(alpha = 0.25f)
        itemView.setBackgroundColor(
            ContextCompat.getColor(context, R.color.transparent)
        )
        bindContent(item as SimpleToggleItemUiModel)
    }

    override fun renderSelected(context: Context, item: SelectableItem?) {
        (itemView as? ViewGroup)?.setChildrenAlpha(alpha = 1.0f)
        itemView.setBackgroundColor(
            ContextCompat.getColor(context, R.color.white_100)
        )
        bindContent(item as SimpleToggleItemUiModel)
    }

    private fun bindContent(item: SimpleToggleItemUiModel) {
        // The radius is applied on every bind, whatever the row's state.
        ViewUtils2.applyCornerRadius(itemView, itemView.resources.getDimension(R.dimen.corner_radius_4))
        binding.text.setText(
            item.item.textRes
        )
    }

    /**
     * Only direct children are changed; the row's own alpha is left alone, so its background is
     * never dimmed.
     */
    private fun ViewGroup.setChildrenAlpha(alpha: Float) {
        this.children.forEach { child ->
            child.alpha = alpha
        }
    }
}
