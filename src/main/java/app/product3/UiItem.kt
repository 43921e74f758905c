package app.product3

import app.diff.DiffItem

abstract class UiItem : DiffItem<UiItem> {

    /**
     * Merging replaces this item with the other one, and isSame compares with full equality.
     */
    override fun merge(other: UiItem): UiItem = other

    override fun isSame(other: UiItem): Boolean = this == other

}
