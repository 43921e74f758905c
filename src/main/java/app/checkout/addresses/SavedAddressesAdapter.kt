/*
 * Builds a SavedAddressViewHolder for every view type and gives each one the view model as the
 * handler of its address actions.
 */
package app.checkout.addresses

import adapter.DiffListAdapter
import android.view.ViewGroup
import adapter.BaseViewHolder
import app.addresses2.AddressesViewModel
import app.addresses2.AddressAction
import events.EventHandler

class SavedAddressesAdapter(actionProcessor: AddressesViewModel) : DiffListAdapter() {

    private val actionProcessor: EventHandler<AddressAction> = actionProcessor

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        SavedAddressViewHolder(parent, actionProcessor)
}
