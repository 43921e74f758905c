/*
 * Lists the saved addresses and an add-address row. viewTypeOf maps a row's model to an
 * AddressSelectionType ordinal, and HolderFactory indexes the same enum with that ordinal to build
 * the matching holder. Both sides depend on the enum's order.
 */
package ru.av.feature.myaddresses.screens.addresses.view

import adapter.ActionViewHolder
import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import android.view.ViewGroup
import app.addresses.model.AddAddressUiModel
import app.events2.EventHandler
import binding2.AddAddressViewHolder
import binding2.AddressSelectionType
import binding2.AddressViewHolder
import models.MyAddressUiModel

/**
 * The address book's list: its rows and the add row, each view type built by [HolderFactory] (the
 * merged list adapter's mode 5 and its holder factory's kind 7, moved here).
 */
class MyAddressesAdapter(actionProcessor: EventHandler) : FactoryListAdapter(actionProcessor, HolderFactory) {

    override fun getItemViewType(position: Int): Int = viewTypeOf(getItem(position))

    object HolderFactory : ViewHolderFactory {
        // Despite its name, position receives the view type ordinal from getItemViewType, not a
        // list position.
        override fun createViewHolder(position: Int, parent: ViewGroup, processor: EventHandler): ActionViewHolder =
                when (AddressSelectionType.values()[position]) {
                    AddressSelectionType.ADDRESS_ITEM -> AddressViewHolder(parent, processor)
                    AddressSelectionType.ADD_ADDRESS_ITEM -> AddAddressViewHolder(parent, processor)
                }
    }

    companion object {
        /**
         * Any model other than these two throws IllegalStateException, with the model's class name
         * in the message.
         */
        fun viewTypeOf(item: Any): Int =
                when (item) {
                    is MyAddressUiModel -> AddressSelectionType.ADDRESS_ITEM
                    is AddAddressUiModel -> AddressSelectionType.ADD_ADDRESS_ITEM
                    else -> error("No view type for ${item::class.java.name} item")
                }.ordinal
    }
}
