/*
 * Base for items that are both diffable and parcelable, comparing contents by equality and passing
 * the other item on as the change payload.
 */
package app.model

import android.os.Parcelable
import app.diff.DiffItem

abstract class ParcelableItem : DiffItem, Parcelable {

    final override fun getChangePayload(other: DiffItem): Any = other

    final override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
