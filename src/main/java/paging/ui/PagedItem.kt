/*
 * Wraps an ordinary list item so it can share a paged list with the loading row. The diff key, the
 * change payload and the content check are all taken from the wrapped item.
 */
package paging.ui

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

class PagedItem(
        val item: DiffItem
) : PagingItem() {

    override val diffKey: Any get() = item.diffKey

    override fun getChangePayload(other: DiffItem) = item.getChangePayload(other)

    override fun areContentsTheSame(other: DiffItem) = item.areContentsTheSame(other)

    override fun describeContents(): Int {
        return (item as Parcelable).describeContents()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PagedItem) return false

        if (item != other.item) return false

        return true
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }

    override fun toString(): String {
        return "Item(item=$item)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(item) {
            // The class is written first so that PagedItemCreator can read it back and use its
            // class loader for the parcelable. The item must implement Parcelable or the cast
            // throws.
            dest.writeSerializable(javaClass)
            dest.writeParcelable(this as Parcelable, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR = PagedItemCreator()
    }
}
