/*
 * Sealed list item base: contents compare by equals, and the change payload is the new item.
 */
package app.product3

import android.os.Parcelable
import app.diff.DiffItem

sealed class UiItem : DiffItem, Parcelable {

    override fun getChangePayload(other: DiffItem): Any? = other

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

}
