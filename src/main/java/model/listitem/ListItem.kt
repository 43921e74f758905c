/*
 * The base for parcelable diff items, where contents are compared with equals and the change
 * payload is the other item itself.
 */
package model.listitem

import android.os.Parcelable
import app.diff.DiffItem

sealed class ListItem : DiffItem, Parcelable {
    final override fun getChangePayload(other: DiffItem): Any {
        return other
    }

    final override fun areContentsTheSame(other: DiffItem): Boolean {
        return this == other
    }
}
