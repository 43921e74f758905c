package adapters

import adapter.ActionViewHolder
import adapter.DiffListAdapter
import android.view.ViewGroup

/**
 * A diffed list of one kind of row, each made by [delegate] (a screen's holder maker); [kind] is the
 * screen's number in the merged adapters (8: the punch card list).
 */
class DelegatesAdapter(private val delegate: (ViewGroup) -> ActionViewHolder, val kind: Int) : DiffListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder = delegate(parent)
}
