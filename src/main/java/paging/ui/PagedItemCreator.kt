/*
 * Rebuilds a PagedItem in the order PagedItem.writeToParcel used: it reads the class first, uses
 * that class's loader to read the item, and throws BadParcelableException if the result is not a
 * DiffItem.
 */
package paging.ui

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

class PagedItemCreator : Parcelable.Creator<PagedItem> {

    override fun createFromParcel(source: Parcel): PagedItem {
        return PagedItem(
            item = source.readParcelable<Parcelable>((source.readSerializable() as Class<*>).classLoader) as? DiffItem
                ?: throw BadParcelableException("Can not unmarshal PagedListItem content.")
        )
    }

    override fun newArray(size: Int): Array<PagedItem?> {
        return arrayOfNulls(size)
    }
}
