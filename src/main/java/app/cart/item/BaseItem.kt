package app.cart.item

import app.diff.DiffItem

abstract class BaseItem : DiffItem {
    override fun changePayload(other: DiffItem): Any = other
    /**
     * Content sameness is plain equals, and final stops subclasses from changing it.
     */
    final override fun isContentSame(other: DiffItem): Boolean = this == other
}
