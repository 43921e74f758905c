/*
 * Holds the search screen's theme colour as parcelable state, written and read as one int so a
 * restored screen keeps its colour.
 */
package app.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import app.store3.StateParcelable

data class SearchFragmentState(
    @ColorInt val themeColor: Int,
) : StateParcelable {
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<SearchFragmentState> = object : Parcelable.Creator<SearchFragmentState> {
            // Reads exactly the one int that writeToParcel writes; any new field needs the same
            // order in both.
            override fun createFromParcel(parcel: Parcel): SearchFragmentState =
                SearchFragmentState(themeColor = parcel.readInt())

            override fun newArray(size: Int): Array<SearchFragmentState?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(themeColor)
    }
}
