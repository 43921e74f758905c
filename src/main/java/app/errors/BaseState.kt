/*
 * Parcelable base state for diffed lists: contents match by equality, and the payload is the other
 * item.
 */
package app.errors

import android.os.Parcelable
import app.diff.DiffItem

sealed class BaseState : DiffItem, Parcelable {

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun getChangePayload(other: DiffItem): Any = other
}
