/*
 * Parcelable list-item base whose change payload is the new item itself and whose contents match
 * only through equals.
 */
package app.bonuses

import android.os.Parcelable
import app.diff.DiffItem

abstract class BaseParcelableItem : DiffItem, Parcelable {
    final override fun getChangePayload(other: DiffItem): Any = other
    final override fun areContentsTheSame(other: DiffItem) = this == other
}
