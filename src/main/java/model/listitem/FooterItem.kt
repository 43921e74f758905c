/*
 * A singleton footer list item whose diff key is its qualified class name.
 */
package model.listitem

import android.os.Parcel
import android.os.Parcelable

object FooterItem : ListItem() {

    val className = FooterItem::class.qualifiedName ?: ""

    override val diffKey: Any get() = className

    override fun writeToParcel(parcel: Parcel, flags: Int) {
       // The 1 carries no data; createFromParcel consumes it and returns the same object.
       parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    @JvmField
    val CREATOR : Parcelable.Creator<FooterItem> = object : Parcelable.Creator<FooterItem> {
        override fun createFromParcel(parcel: Parcel): FooterItem {
            parcel.readInt()
            return FooterItem
        }

        override fun newArray(size: Int): Array<FooterItem?> {
            return arrayOfNulls(size)
        }
    }
}
