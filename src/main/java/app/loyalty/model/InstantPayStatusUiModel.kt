package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable

/** The instant-pay state that the card's status row shows: still loading ([InstantPayStatusDefaults]), a barcode, or why there is none. */
sealed class InstantPayStatusUiModel : Parcelable

/** The instant-pay state before its barcode is known. */
object InstantPayStatusDefaults : InstantPayStatusUiModel() {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

    @JvmField
    val CREATOR = object : Parcelable.Creator<InstantPayStatusDefaults> {
        override fun createFromParcel(parcel: Parcel) = InstantPayStatusDefaults.also { parcel.readInt() }

        override fun newArray(size: Int) = arrayOfNulls<InstantPayStatusDefaults>(size)
    }
}
