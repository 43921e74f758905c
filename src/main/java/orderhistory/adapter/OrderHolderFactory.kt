package orderhistory.adapter

import adapter.ActionViewHolder
import adapter.ViewHolderFactory
import android.view.ViewGroup
import app.events2.EventHandler

/** The order history's row holders, by [OrderType] ordinal: an online or an offline order, or a date header. */
class OrderHolderFactory : ViewHolderFactory {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, actionFlow: EventHandler): ActionViewHolder =
        when (OrderType.values()[viewType]) {
            OrderType.ONLINE -> OnlineOrderViewHolder(parent, actionFlow)
            OrderType.OFFLINE -> OfflineOrderViewHolder(parent, actionFlow)
            OrderType.HEADER -> OrderGroupViewHolder(parent, actionFlow)
            OrderType.UNKNOWN -> throw IllegalArgumentException("no order row of view type $viewType")
        }
}
