/*
 * Action carrying the picked sort item, which SortingViewModel.handle recognises by type; equality
 * and hash come from the item alone.
 */
package sorting.presentation

import app.catalog.sort.SortUiModel
import app.events2.Action2

class OnSortTypeSelected(val item: SortUiModel) : Action2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnSortTypeSelected) return false

        if (item != other.item) return false

        return true
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }

    override fun toString(): String {
        return "OnSortTypeSelected(item=$item)"
    }
}
