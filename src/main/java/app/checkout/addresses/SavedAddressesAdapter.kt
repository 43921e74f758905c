package app.checkout.addresses

import adapter.DiffListAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.addresses2.AddressesViewModel
import app.events2.EventHandler

internal class SavedAddressesAdapter(actionProcessor: AddressesViewModel) : DiffListAdapter() {

    /**
     * The view model reaches the holders only through its EventHandler type.
     */
    private val actionProcessor: EventHandler = actionProcessor

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SavedAddressViewHolder(parent, actionProcessor)
}
