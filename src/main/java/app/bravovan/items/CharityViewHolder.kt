package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.blocks.CharityWidgetUiModel
import databinding.ItemCharityBinding
import app.events2.EventHandler
import app.ui.factory.BindingFactory
import app.feed.holders.ItemClickListener
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

class CharityViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_charity, parent, actionProcessor) {

    // Binds the item view through the shared factory variant 29
    private val binding by ViewBindingProperty<ItemCharityBinding>(BindingFactory(29))

    override fun bind(items: List<Any>, rawItem: Any) {
        // Throws ClassCastException for any item type other than CharityWidgetUiModel.
        val item = rawItem as CharityWidgetUiModel
        binding.widgetView.setUiModel(item.charityViewUiModel)
        // Replaced on every bind so a recycled row reports the item it now shows, not the previous
        // one.
        binding.root.setOnClickListener(ItemClickListener(15, this, item))
    }
}
