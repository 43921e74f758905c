/*
 * Holds a basket state made of a parcelable item list, an address string, an address-clickable
 * flag and a selected method index, and carries it through a Parcel. writeToParcel and
 * CREATOR.createFromParcel form a pair that must agree on order: the list first, then the address,
 * the flag as an Int, then the index. equals, hashCode and toString use all four values.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils

class ItemsData(
    items: ArrayList<Parcelable>,
    val address: String,
    val isAddressClickable: Boolean,
    val selectedMethodIndex: Int
) : BasketUiModel(), Parcelable {

    val items: List<Parcelable> = items

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemsData> = object : Parcelable.Creator<ItemsData> {
            override fun createFromParcel(source: Parcel): ItemsData = run {
                ItemsData(
                    items = run {
                        // The element count comes first; with count 0 the loop never runs and the
                        // list stays empty, and a negative count makes the ArrayList constructor
                        // throw.
                        val count = source.readInt()
                        val list = ArrayList<Parcelable>(count)
                        var index = 0
                        while (index != count) {
                            // Each call gets the current index and returns the next one, so the
                            // loop ends only when the returned value equals count.
                            index = CodecUtils.readParcelableClassInto(ItemsData::class.java, source, list, index, 1)
                        }
                        list
                    },
                    address = source.readString()!!,
                    isAddressClickable = source.readInt() != 0,
                    selectedMethodIndex = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<ItemsData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemsData) return false
        if (items != other.items) return false
        if (address != other.address) return false
        if (isAddressClickable != other.isAddressClickable) return false
        return selectedMethodIndex == other.selectedMethodIndex
    }

    override fun hashCode(): Int {
        return ((((items.hashCode() * 31 + address.hashCode()) * 31 +
            (if (isAddressClickable) 1 else 0)) * 31) + selectedMethodIndex)
    }

    override fun toString(): String {
        return "Data(items=" + items + ", address=" + address +
            ", isAddressClickable=" + isAddressClickable +
            ", selectedMethodIndex=" + selectedMethodIndex + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A Parcel carries no field names, so this write order must match the reads in
        // createFromParcel exactly; the flag goes out as 1 or 0 because the read side tests
        // readInt() != 0.
        val iterator = CodecUtils.writeListSizeAndIterator(items, dest)
        while (iterator.hasNext()) {
            dest.writeParcelable(iterator.next() as Parcelable, flags)
        }
        dest.writeString(address)
        dest.writeInt(if (isAddressClickable) 1 else 0)
        dest.writeInt(selectedMethodIndex)
    }
}
