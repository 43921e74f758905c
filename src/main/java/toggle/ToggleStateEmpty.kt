/*
 * Singleton empty state; it writes a single int 1 that CREATOR reads and discards, returning the
 * same object, so unparcelling keeps identity.
 */
package toggle

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

object ToggleStateEmpty : ToggleState() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents() = 0

    @JvmField
    val CREATOR: Parcelable.Creator<ToggleStateEmpty> = ParcelableCreator.create { parcel ->
        parcel.readInt()
        ToggleStateEmpty
    }
}
