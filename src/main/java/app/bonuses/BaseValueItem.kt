/*
 * Non-parcelable diff base: the change payload is the new item, and contents compare through
 * equals.
 */
package app.bonuses

import app.diff.DiffItem

abstract class BaseValueItem : DiffItem {
    final override fun getChangePayload(other: DiffItem): Any = other
    final override fun areContentsTheSame(other: DiffItem) = this == other
}
