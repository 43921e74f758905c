package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable

/** The instant-pay state that the card's status row shows: still loading ([ZenreToStatusDefaults]), a barcode, or why there is none. */
sealed class ZenreToStatusUiModel : Parcelable

/** The instant-pay state before its barcode is known. */
object ZenreToStatusDefaults : ZenreToStatusUiModel() {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

    @JvmField
    val CREATOR = object : Parcelable.Creator<ZenreToStatusDefaults> {
        override fun createFromParcel(parcel: Parcel) = ZenreToStatusDefaults.also { parcel.readInt() }

        override fun newArray(size: Int) = arrayOfNulls<ZenreToStatusDefaults>(size)
    }
}
