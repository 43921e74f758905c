package ru.av.feature.address.screens.search.view

import adapter.ActionViewHolder
import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import addresses.AddressItemType
import address.ui.AddressUiModel
import address.ui.FoundAddressUiModel
import address.ui.SavedAddressHintUiModel
import android.view.ViewGroup
import app.addresses3.SavedAddressHintViewHolder
import app.addresses3.SearchAddressViewHolder
import app.events2.EventHandler

/**
 * The address search's list: the saved addresses' hint and the found addresses, each view type built by
 * [HolderFactory] (the merged list adapter's mode 1 and its holder factory's kind 2, moved here).
 */
class SearchAddressAdapter(actionProcessor: EventHandler) : FactoryListAdapter(actionProcessor, HolderFactory) {

    override fun getItemViewType(position: Int): Int = viewTypeOf(getItem(position))

    object HolderFactory : ViewHolderFactory {
        override fun createViewHolder(position: Int, parent: ViewGroup, processor: EventHandler): ActionViewHolder =
            	// AddressItemType has exactly two constants, so only positions 0 and 1 are valid.
            	// For example, viewType 2 with position 2 throws.
            	when (AddressItemType.values()[position]) {
                    AddressItemType.SAVED_ADDRESS_HINT -> SavedAddressHintViewHolder(parent, processor)
                    AddressItemType.SAVED_ADDRESS_SEARCH -> SearchAddressViewHolder(parent, processor)
                }
    }

    companion object {
        // Unknown address models fall back to SAVED_ADDRESS_SEARCH instead of throwing.
        fun viewTypeOf(item: Any): Int =
                when (item as AddressUiModel) {
                    is SavedAddressHintUiModel -> AddressItemType.SAVED_ADDRESS_HINT
                    is FoundAddressUiModel -> AddressItemType.SAVED_ADDRESS_SEARCH
                    else -> AddressItemType.SAVED_ADDRESS_SEARCH
                }.ordinal
    }
}
