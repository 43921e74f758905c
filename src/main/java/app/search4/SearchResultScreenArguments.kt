/*
 * Screen arguments that carry the initial search query through a Parcel as one string, written by
 * writeToParcel and read back by CREATOR.
 */
package app.search4

import android.os.Parcel
import android.os.Parcelable

data class SearchResultScreenArguments(val initialSearchQuery: String) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(initialSearchQuery)
    }

    companion object {
        // Shared creator; the index selects the type it reads
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultScreenArguments> = object : Parcelable.Creator<SearchResultScreenArguments> {
            override fun createFromParcel(parcel: Parcel): SearchResultScreenArguments = run {
                // Reads the single string that writeToParcel wrote; a null there makes the !!
                // throw.
                SearchResultScreenArguments(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SearchResultScreenArguments?> = arrayOfNulls(size)
        }
    }
}
