package app.redeem2

import android.os.Parcel
import android.os.Parcelable
import app.product3.PrileLiaUiModel
import app.carousel2.ParcelCreator

data class DataState(val uiModel: PrileLiaUiModel) : RedeemState(), Parcelable {

    override fun describeContents(): Int = 0

    override fun toString(): String = "Data(uiModel=$uiModel)"

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Only uiModel is written, so whatever CREATOR reads back must consume exactly what
        // uiModel wrote.
        uiModel.writeToParcel(out, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DataState> =
            ParcelCreator(9) as Parcelable.Creator<DataState>
    }
}
