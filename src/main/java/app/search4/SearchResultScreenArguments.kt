package app.search4

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

data class SearchResultScreenArguments(val initialSearchQuery: String) : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes only the query string, so the shared creator at index 2 must read back exactly this
     * field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(initialSearchQuery)
    }

    companion object {
        // Shared creator; the index selects the type it reads
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultScreenArguments> =
            ParcelCreator(2) as Parcelable.Creator<SearchResultScreenArguments>
    }
}
