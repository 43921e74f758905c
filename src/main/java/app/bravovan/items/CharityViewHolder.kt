/*
 * Binds a CharityWidgetUiModel into a list row: the widget view shows the item's charity model,
 * and a tap on the row sends OnCharityWidgetClick with the whole item to the holder's action
 * processor.
 */
package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.blocks.CharityWidgetUiModel
import app.events2.EventHandler
import app.loyalty9.OnCharityWidgetClick
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemCharityBinding
import ru.av.vkusomania.R

class CharityViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_charity, parent, actionProcessor) {

    private val binding by viewBinding(ItemCharityBinding::bind)

    override fun bind(items: List<Any?>?, rawItem: Any) {
        // Throws ClassCastException for any item type other than CharityWidgetUiModel.
        val item = rawItem as CharityWidgetUiModel
        binding.widgetView.uiModel = item.charityViewUiModel
        // Each bind replaces the listener, so a recycled row reports the item it now shows.
        binding.root.setOnClickListener { actionProcessor.handle(OnCharityWidgetClick(item)) }
    }
}
