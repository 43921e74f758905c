package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable

/** Instant pay that this user cannot have; the status row greys it out. */
object InstantPayNotAvailable : InstantPayStatusUiModel() {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

    @JvmField
    val CREATOR = object : Parcelable.Creator<InstantPayNotAvailable> {
        override fun createFromParcel(parcel: Parcel) = InstantPayNotAvailable.also { parcel.readInt() }

        override fun newArray(size: Int) = arrayOfNulls<InstantPayNotAvailable>(size)
    }
}
