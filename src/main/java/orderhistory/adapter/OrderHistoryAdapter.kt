/*
 * Maps each order history row to a view type so the factory can create the matching holder for
 * online orders, offline orders and date headers.
 */
package orderhistory.adapter

import adapter.FactoryListAdapter

import adapter.ViewHolderFactory

import app.diff.DiffItem

import app.events6.OrdersTabViewModel

import app.order.model.OfflineOrder
import app.order.model.OnlineOrder
import app.order.model.OrderHeader

class OrderHistoryAdapter(
    actionProcessor: OrdersTabViewModel,
    factory: ViewHolderFactory
) : FactoryListAdapter(actionProcessor, factory) {
    /**
     * The result is the ordinal, so reordering the OrderType constants changes these type numbers;
     * any other item type gets UNKNOWN.
     */
    fun type(item: DiffItem): Int = when (item) {
        is OnlineOrder -> OrderType.ONLINE
        is OfflineOrder -> OrderType.OFFLINE
        is OrderHeader -> OrderType.HEADER
        else -> OrderType.UNKNOWN
    }.ordinal

    override fun getItemViewType(position: Int): Int {
        return type(getItem(position) as DiffItem)
    }
}
