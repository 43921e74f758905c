/*
 * Parcelable singleton list item with no data, keyed by its class name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

object NoneItem : ParcelableItem() {

    @Suppress("unused")
    @JvmField val CREATOR: Parcelable.Creator<NoneItem> = object : Parcelable.Creator<NoneItem> {
        override fun createFromParcel(parcel: Parcel): NoneItem = run {
            // Reads the placeholder int written by writeToParcel so the parcel position stays
            // aligned, and then returns the singleton.
            parcel.readInt()
            NoneItem
        }

        override fun newArray(size: Int): Array<NoneItem?> = arrayOfNulls(size)
    }

    override val diffKey: Any
        get() = NoneItem::class.qualifiedName ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a placeholder so that createFromParcel has a value to consume.
        dest.writeInt(1)
    }
}
