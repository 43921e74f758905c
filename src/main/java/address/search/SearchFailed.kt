/*
 * Singleton error state for a failed search, parcelled through a shared creator that is given this
 * one instance.
 */
package address.search

import android.os.Parcel
import android.os.Parcelable

object SearchFailed : SearchScreenState() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SearchFailed> = SingleStateCreator(SearchFailed)

}
