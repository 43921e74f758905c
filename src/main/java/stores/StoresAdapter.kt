package stores

import adapter.BaseViewHolder
import adapter.DiffListAdapter
import android.view.ViewGroup
import app.store.ui.StoreItemViewHolder
import app.storelocator2.LocationEvent
import app.switchmap.order.StoreUiModelMapper
import events.EventHandler

/** The store locator list's adapter: a [StoreItemViewHolder] per store, its taps handed to [actionProcessor]. */
class StoresAdapter(
    private val itemMapper: StoreUiModelMapper,
    private val actionProcessor: EventHandler<LocationEvent>,
) : DiffListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        StoreItemViewHolder(parent, itemMapper, actionProcessor)
}
