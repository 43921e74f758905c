package app.store.ui

import android.view.ViewGroup
import adapter.BaseViewHolder
import androidx.core.view.isVisible
import app.events2.EventHandler
import mapping2.ZenreToMapper
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.storelocator.databinding.ItemStoreBinding
import ru.av.vkusomania.R
import storeactions.StoreLocatorActionSelectStore
import app.switchmap.order.StoreUiModel

class StoreItemViewHolder(
    parent: ViewGroup,
    @JvmField val mapper: ZenreToMapper,
    @JvmField val actionProcessor: EventHandler,
) : BaseViewHolder(parent, R.layout.item_store) {

    private val binding by ViewBindingProperty { viewHolder: StoreItemViewHolder -> ItemStoreBinding.bind(viewHolder.itemView) }

    override fun bind(payloads: List<Any?>, item: Any) {
        // Throws ClassCastException for any other item type; payloads are ignored, so every bind
        // is full.
        item as StoreUiModel

        binding.apply {
            // Highlighting is always cleared in the list; selection is shown through
            // root.isSelected.
            storeView.setUiModel(item.store.copy(isHighlighted = false))
            storeLocatorMaterialButtonListItemAction.isVisible = item.isSelected
            // The pickup button shows only for a selected store whose pickup is not yet chosen.
            buttonSelectPickup.isVisible = item.isSelected && !item.isPickupSelected
            root.isSelected = item.isSelected
            // Listeners are reassigned on each bind so a recycled holder acts on its current item.
            root.setOnClickListener {
                actionProcessor.process(StoreLocatorActionSelectStore(item.store, true))
            }
            storeLocatorMaterialButtonListItemAction.setOnClickListener(StoreClickListener(this@StoreItemViewHolder, 0))
            buttonSelectPickup.setOnClickListener(StoreClickListener(this@StoreItemViewHolder, 1))
        }
    }
}
