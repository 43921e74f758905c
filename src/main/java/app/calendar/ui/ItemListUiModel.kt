/*
 * Wraps a mixed list of Parcelable items so the whole list travels as one Parcel. The count is
 * written first, then each item along with its class name so that it can be rebuilt.
 */
package app.calendar.ui

import android.os.Parcel
import android.os.Parcelable

class ItemListUiModel(
    val items: List<Parcelable>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemListUiModel> = object : Parcelable.Creator<ItemListUiModel> {
            override fun createFromParcel(p: Parcel): ItemListUiModel {
                val items = mutableListOf<Parcelable>()
                // An empty list writes 0, so repeat runs no times and the rebuilt list is empty.
                repeat(p.readInt()) {
                    items.add(p.readParcelable<Parcelable>(ItemListUiModel::class.java.classLoader)!!)
                }
                return ItemListUiModel(items)
            }

            override fun newArray(size: Int): Array<ItemListUiModel?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(items.size)
        items.forEach {
            out.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int = 0
}
