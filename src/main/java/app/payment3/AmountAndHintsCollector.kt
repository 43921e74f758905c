/*
 * Pushes flow values into one of two on-screen lists, picked by the receiver number fixed at
 * construction. For amount items it diffs the new list against the adapter's current state, swaps
 * that state in and dispatches the updates, then switches scrolling and the count graph by the
 * kind of the first item. For hints it hides the hints view when the set is empty and submits a
 * mutable copy of the set.
 */
package app.payment3

import android.view.View
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import app.ui.ContextHolder2

class AmountAndHintsCollector : fi.i_2<Any?> {
    val `$viewHolder`: DataSource

    val `$binding`: ContextHolder2

    val `$receiver`: Int

    constructor(
        `$viewHolder`: DataSource,
        `$binding`: ContextHolder2,
        `$receiver`: Int,
    ) {
        this.`$receiver` = `$receiver`
        this.`$viewHolder` = `$viewHolder`
        this.`$binding` = `$binding`
    }

    // 0 collects the amount items, any other value collects the set of hints
    override suspend fun emit(value: Any?) {
        when (`$receiver`) {
            0 -> {
                val list = value as List<*>
                val adapter = `$binding`.amountAdapter

                // Keeps the adapter's existing adapters and replaces only the item list, so the
                // diff compares old items with new ones.
                val newState = AdaptersState(adapter.adapterState.adapters, list)

                DiffUtil.calculateDiff(
                    PartsDiffCallback(
                        oldState = adapter.adapterState,
                        newState = newState,
                    )
                ).also {
                    // The new state is stored before dispatchUpdatesTo, so the adapter already
                    // reads the new items when it reacts to the notifications.
                    adapter.adapterState = newState
                }.also {
                    it.dispatchUpdatesTo(adapter)
                }

                // An empty list makes first() throw NoSuchElementException.
                if (list.first() is TextItem) {
                    `$viewHolder`.recyclerView.addOnItemTouchListener(
                        `$binding`.disabledScrollOnItemTouchListener
                    )
                    `$viewHolder`.spaySloSbgcvGraph.visibility = View.GONE
                } else {
                    `$viewHolder`.recyclerView.removeOnItemTouchListener(
                        `$binding`.disabledScrollOnItemTouchListener
                    )
                    `$viewHolder`.spaySloSbgcvGraph.visibility = View.VISIBLE
                    `$viewHolder`.spaySloSbgcvGraph.setCount(
                        count = list.size,
                        from = 0
                    )
                }
            }

            else -> {
                val set = value as Set<*>
                `$viewHolder`.hintsView.isInvisible = set.isEmpty()
                `$binding`.hintsAdapter.submit(set.toMutableList())
            }
        }
    }
}
