/*
 * Diff base class: contents match by equals, and the change payload is the other item.
 */
package app.cart.item

import app.diff.DiffItem

abstract class BaseItem : DiffItem {
    override fun getChangePayload(other: DiffItem): Any? = other
    final override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
