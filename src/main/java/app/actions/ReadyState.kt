/*
 * A stateless PrizeEvent singleton that writes a single int, which CREATOR reads and discards, so
 * unparcelling always returns this same object.
 */
package app.actions

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

object ReadyState : PrizeEvent(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ReadyState> = ParcelableCreator.create { parcel ->
        parcel.readInt()
        ReadyState
    }
}
