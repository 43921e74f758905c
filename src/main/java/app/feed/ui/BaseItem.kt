/*
 * Base for parcelable, diffable feed items whose contents match only on equality, with the new
 * item as payload.
 */
package app.feed.ui

import android.os.Parcelable
import app.diff.DiffItem

abstract class BaseItem : DiffItem, Parcelable {
    abstract val id: String
    abstract val backgroundImage: String?

    final override fun areContentsTheSame(other: DiffItem) = this == other

    final override fun getChangePayload(other: DiffItem) = other
}
