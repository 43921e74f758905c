package app.bonuses

import app.diff.DiffItem

/**
 * Same diff rules as BaseParcelableItem, but each subclass adds Parcelable itself.
 */
abstract class BaseValueItem : DiffItem {
    final override fun merge(other: DiffItem): Any = other
    final override fun isSameAs(other: DiffItem) = this == other
}
