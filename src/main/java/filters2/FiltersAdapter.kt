/*
 * Adapter in which every row, whatever its view type, is a SearchItemViewHolder sharing one event
 * handler.
 */
package filters2

import android.view.ViewGroup


import app.events2.EventHandler
import app.filter.mvi.FilterViewModel

import adapter.BaseViewHolder
import adapter.DiffListAdapter

internal class FiltersAdapter(actionProcessor: FilterViewModel) : DiffListAdapter() {

    /**
     * The view model is kept as an EventHandler, which is all the holders receive.
     */
    private val actionProcessor: EventHandler = actionProcessor

    override fun onCreateViewHolder(parent: ViewGroup, adapterViewType: Int): BaseViewHolder {
        return SearchItemViewHolder(parent, actionProcessor)
    }
}
