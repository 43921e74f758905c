/*
 * A self-pickup list item with checked and loading flags. It is identified by its class name, so
 * any two instances share an id, and it parcels both flags as ints.
 */
package model.listitem

import android.os.Parcel
import android.os.Parcelable

data class TakeMySelf(
    override val isChecked: Boolean,
    val isLoading: Boolean
) : BaseListItem() {

    /**
     * As a body property, className is left out of equals, copy and the parcel.
     */
    val className = TakeMySelf::class.java.name

    override fun getItemId(): Any = className

    /**
     * isChecked is kept and only isLoading is set to true.
     */
    override fun copyAsLoading(): BaseListItem {
        return copy(isLoading = true)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(if(isChecked) 1 else 0)
            writeInt(if(isLoading) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TakeMySelf> {
        /**
         * The flags are read in write order, checked then loading, and 1 means true.
         */
        override fun createFromParcel(parcel: Parcel): TakeMySelf {
            return TakeMySelf(
                parcel.readInt() == 1,
                parcel.readInt() == 1
            )
        }

        override fun newArray(size: Int): Array<TakeMySelf?> {
            return arrayOfNulls(size)
        }
    }
}
