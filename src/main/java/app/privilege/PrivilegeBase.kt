/*
 * Sealed parent of the privilege rows that fixes their diff behaviour. Contents are compared with
 * data-class equality, and the change payload is the other item itself. Both are final, so no
 * subclass can change them.
 */
package app.privilege

import android.os.Parcelable
import app.diff.DiffItem

sealed class PrivilegeBase : DiffItem, Parcelable {
    final override fun getChangePayload(other: DiffItem): Any {
        return other
    }

    final override fun areContentsTheSame(other: DiffItem): Boolean {
        return this == other
    }
}
