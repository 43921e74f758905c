/*
 * Base for list items that are both diffable and parcelable: content sameness is equals, and the
 * change payload is the other item itself.
 */
package bonuses

import android.os.Parcelable

import app.diff.DiffItem

internal sealed class ParcelableItem : DiffItem, Parcelable {
    override fun getChangePayload(other: DiffItem): Any = other
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
