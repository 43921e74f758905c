package listadapter

import adapter.BaseViewHolder
import adapter.DiffListAdapter
import android.view.ViewGroup
import app.events2.EventHandler

/** The order details' list: each block's holder is made by [factory], its taps go to [actionProcessor]. */
class OrderDetailsAdapter(
    private val factory: OrderDetailsAdapterFactory,
    private val actionProcessor: EventHandler,
) : DiffListAdapter() {

    override fun getItemViewType(position: Int): Int = factory.viewType(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        factory.create(parent, viewType, actionProcessor)
}
