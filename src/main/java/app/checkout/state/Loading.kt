/*
 * Checkout state shown while data loads, holding only the theme color. It is written to a parcel
 * as that single int, and CREATOR reads it back in the same order. withThemeColor returns a copy
 * with the new color.
 */
package app.checkout.state

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

data class Loading(override val themeColor: Int) : ItemsWrapper() {

    override fun withThemeColor(themeColor: Int): ItemsWrapper {
        return copy(themeColor = themeColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(themeColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = ParcelableCreator.create { parcel ->
            Loading(parcel.readInt())
        }
    }
}
