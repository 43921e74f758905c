/*
 * Sealed base of the paged list rows, so the adapter's when expressions need no else branch; by
 * default, contents match when the rows are equal.
 */
package paging.ui

import android.os.Parcelable
import app.diff.DiffItem

sealed class PagingItem : DiffItem, Parcelable {

    abstract override fun getChangePayload(other: DiffItem): Any?

    override fun areContentsTheSame(other: DiffItem) = this == other
}
