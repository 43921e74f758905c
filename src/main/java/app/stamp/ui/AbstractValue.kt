/*
 * Base for diffable parcelable values: content sameness is plain equality, and the change payload
 * is the other item itself.
 */
package app.stamp.ui

import android.annotation.SuppressLint
import android.os.Parcelable
import app.diff.DiffItem

@SuppressLint("ParcelCreator")
abstract class AbstractValue : DiffItem, Parcelable {
    final override fun getChangePayload(other: DiffItem): Any = other

    final override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
