/*
 * Diff callback that compares two AdaptersState snapshots position by position. List sizes come
 * from each snapshot's data. For each position, findAdapterIndex picks the owning adapter, which
 * must be a ViewBindingHolder. Identity is decided by the layout id that holder reports for the
 * item, and contents by plain equality of the data items.
 */
package app.payment3

import androidx.recyclerview.widget.r_2

class PartsDiffCallback(
    val oldState: AdaptersState,
    val newState: AdaptersState,
) : r_2() {

    override fun getOldListSize(): Int = oldState.data.size

    override fun getNewListSize(): Int = newState.data.size

    /**
     * Rows count as the same item when their layout ids match, so an item whose layout changes is
     * treated as a removal plus an insertion.
     */
    override fun areItemsTheSame(i: Int, i1: Int): Boolean {
        val oldHolder = oldState.adapters[oldState.findAdapterIndex(i)]
        val oldItem = oldState.data[i]
        oldHolder as ViewBindingHolder<*>
        newState.adapters[newState.findAdapterIndex(i1)].let { newHolder ->
            newHolder as ViewBindingHolder<*>
            val oldId = oldHolder.getLayoutId(oldItem)
            val newId = newHolder.getLayoutId(newState.data[i1])
            return oldId == newId
        }
    }

    /**
     * The casts throw ClassCastException for any adapter that is not a ViewBindingHolder; the
     * result depends only on equals of the two data items.
     */
    override fun areContentsTheSame(i: Int, i1: Int): Boolean {
        val oldHolder = oldState.adapters[oldState.findAdapterIndex(i)]
        val oldItem = oldState.data[i]
        oldHolder as ViewBindingHolder<*>
        newState.adapters[newState.findAdapterIndex(i1)].let { newHolder ->
            newHolder as ViewBindingHolder<*>
            return oldItem == newState.data[i1]
        }
    }
}
