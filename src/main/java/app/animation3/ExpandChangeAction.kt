/*
 * Acts as a no-argument function that applies an index to one of two targets: an
 * ExpandableLinearLayout's closing child, or an ExpandableAdapter's selection, whose listener is
 * then told.
 */
package app.animation3

import app.tutorial.ExpandableAdapter
import ru.av.core.widgets.expandable.ExpandableLinearLayout
import ui.tour.TourTarget

class ExpandChangeAction(
    private val index: Int,
    private val branch: Int,
    private val target: Any,
) : () -> Unit {
    override fun invoke() {
        // 0 — целью служит макет, иначе — адаптер с выбором элемента по индексу
        when (branch) {
            0 -> {
                val self = target as ExpandableLinearLayout
                self.setCloseChildIndex(index)
                return
            }
        }
        val adapter = target as ExpandableAdapter
        adapter.selectedPosition = index
        // Throws if index is outside items or if the item there is not a TourTarget.
        adapter.listener.onItemSelected(adapter.items[index] as TourTarget)
    }
}
