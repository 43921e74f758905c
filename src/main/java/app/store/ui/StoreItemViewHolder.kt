/*
 * Shows one store row: the StoreUiModel supplies the text, the visibility of the two buttons and
 * the selected state, and each tap becomes an event for actionProcessor. The card itself sends
 * StoreLocatorActionSelectStore, while the two buttons go through StoreClickListener with kind 0
 * or 1.
 */
package app.store.ui

import android.view.ViewGroup
import adapter.BaseViewHolder
import androidx.core.view.isVisible
import app.storelocator2.LocationEvent
import app.switchmap.order.StoreUiModelMapper
import events.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemStoreBinding
import ru.av.vkusomania.R
import storeactions.StoreLocatorActionSelectStore
import app.switchmap.order.StoreUiModel

class StoreItemViewHolder(
    parent: ViewGroup,
    @JvmField val mapper: StoreUiModelMapper,
    @JvmField val actionProcessor: EventHandler<LocationEvent>,
) : BaseViewHolder(parent, R.layout.item_store) {

    private val binding by ViewBindingProperty { viewHolder: StoreItemViewHolder -> ItemStoreBinding.bind(viewHolder.itemView) }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // Any other item type throws ClassCastException; after this cast, item is a StoreUiModel
        // for the rest of bind.
        item as StoreUiModel

        binding.apply {
            // The store card (StoreView) is not in the build: its title, address and hours show as text.
            storeView.text = with(item.storeViewUiModel) { listOfNotNull(displayName.ifEmpty { title }, address, phone, workTime).joinToString("\n") }
            storeLocatorMaterialButtonListItemAction.isVisible = item.isSelected
            // Both buttons show only on the selected row, and pick-up also needs isEnoteka false,
            // so a selected row with isEnoteka true shows only the action button.
            buttonSelectPickup.isVisible = item.isSelected && !item.isEnoteka
            root.isSelected = item.isSelected
            root.setOnClickListener {
                actionProcessor.handle(StoreLocatorActionSelectStore(item, true))
            }
            // Listeners are set again on every bind, replacing the old ones, so a reused holder
            // acts on the item it now shows.
            storeLocatorMaterialButtonListItemAction.setOnClickListener(StoreClickListener(this@StoreItemViewHolder, 0, item))
            buttonSelectPickup.setOnClickListener(StoreClickListener(this@StoreItemViewHolder, 1, item))
        }
    }
}
