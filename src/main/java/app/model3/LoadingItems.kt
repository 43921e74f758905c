/*
 * Wraps a parcelable item list as the loading state of the basket and carries it through a Parcel.
 * writeToParcel writes only the list, and CREATOR.createFromParcel reads it back in the same
 * layout. Equality and hash depend only on the list. toString passes a "Loading(items=" prefix,
 * the list and a closing parenthesis to a helper.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils
import app.util4.GeneralUtils

class LoadingItems(
    items: ArrayList<Parcelable>
) : BasketUiModel(), Parcelable {

    val items: List<Parcelable> = items

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadingItems> = object : Parcelable.Creator<LoadingItems> {
            override fun createFromParcel(source: Parcel): LoadingItems = run {
                LoadingItems(run {
                    // The count is read before any element; count 0 gives an empty list, and the
                    // loop stops only when the helper's returned index reaches count.
                    val count = source.readInt()
                    val list = ArrayList<Parcelable>(count)
                    var index = 0
                    while (index != count) {
                        index = CodecUtils.readParcelableClassInto(LoadingItems::class.java, source, list, index, 1)
                    }
                    list
                })
            }

            override fun newArray(size: Int): Array<LoadingItems?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingItems) return false
        return items == other.items
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun toString(): String {
        return GeneralUtils.appendListAndString(StringBuilder("Loading(items="), items, ")")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list is the only data written, so the read side consumes nothing after it.
        val iterator = CodecUtils.writeListSizeAndIterator(items, dest)
        while (iterator.hasNext()) {
            dest.writeParcelable(iterator.next() as Parcelable, flags)
        }
    }
}
