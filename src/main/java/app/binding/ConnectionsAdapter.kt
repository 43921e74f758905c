/*
 * Gives every view type of this DiffListAdapter a ConnectionViewHolder and hands it the view model
 * as its EventHandler, so card clicks reach that view model.
 */
package app.binding

import android.view.ViewGroup
import adapter.BaseViewHolder
import app.events2.EventHandler
import adapter.DiffListAdapter
import connections2.ConnectionsViewModel

class ConnectionsAdapter(
    actionProcessor: ConnectionsViewModel,
) : DiffListAdapter() {
    private val actionProcessor: EventHandler = actionProcessor

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        return ConnectionViewHolder(
            parent,
            actionProcessor
        )
    }
}
