package app.dispatch3

import android.os.Parcel
import android.os.Parcelable
import app.store3.StateParcelable
import app.ui.model2.UiModelCreator

data class AdditionalOptionsFragmentState(
    val themeColor: Int,
    val itemState: AdditionalOptionsItemState
) : StateParcelable {
    override fun describeContents(): Int = 0

    /**
     * This write order must match what CREATOR reads back: themeColor first, then itemState.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(themeColor)
        out.writeParcelable(itemState, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalOptionsFragmentState> = UiModelCreator(3)
    }
}
