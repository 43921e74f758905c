/*
 * Redeem button state, parcelled as two ints; unlike the list items it implements Parcelable
 * directly rather than extending UiItem.
 */
package app.product3

import android.os.Parcel
import android.os.Parcelable

data class RedeemButtonUiModel(val enabled: Boolean, val loading: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads enabled then loading, the order writeToParcel writes them; any value other than 1
     * becomes false.
     */
    constructor(parcel: Parcel) : this(parcel.readInt() == 1, parcel.readInt() == 1)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeInt(if (loading) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedeemButtonUiModel> = object : Parcelable.Creator<RedeemButtonUiModel> {
            override fun createFromParcel(parcel: Parcel): RedeemButtonUiModel = RedeemButtonUiModel(parcel)

            override fun newArray(size: Int): Array<RedeemButtonUiModel?> = arrayOfNulls(size)
        }
    }
}
