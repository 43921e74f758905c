/*
 * Carries whether the user is authorized and the stamp amount, parcelled as a 0/1 int followed by
 * a double. CREATOR reads them in that order and treats any nonzero int as true.
 */
package app.stamp.ui

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

data class StampBalanceUiModel(
    val isAuthorized: Boolean,
    val stampAmount: Double,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StampBalanceUiModel> =
            ParcelableCreator.create { parcel -> StampBalanceUiModel(parcel.readInt() != 0, parcel.readDouble()) }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (this.isAuthorized) 1 else 0)
        out.writeDouble(this.stampAmount)
    }
}
