package app.bonus

import android.os.Parcel
import android.os.Parcelable
import app.dispatch4.ParcelCreatorFactory
import app.store3.StateParcelable

data class TelreTecHostFragmentState(
    val themeColor: Int
) : StateParcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * themeColor is the only value written, so reading back must consume exactly one Int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(themeColor)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<TelreTecHostFragmentState> =
            ParcelCreatorFactory(10) as Parcelable.Creator<TelreTecHostFragmentState>
    }
}
