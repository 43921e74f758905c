/*
 * Marks that offers are loading; as a singleton state it parcels only one marker int.
 */
package app.theme

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

object Loading : ThemeEventBase() {

    // The shared offer creator builds this type for id 4.
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<Loading> = ParcelableCreator.create { `in` ->
        `in`.readInt()
        Loading
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
