/*
 * Carries a search query and optional catalog event parameters through a Parcel. The writer and
 * CREATOR must use the same field order.
 */
package sorting

import analytics.params2.CatalogEventParams
import android.os.Parcel
import android.os.Parcelable

data class SortingFragmentArguments(
    val searchQuery: String,
    val eventParams: CatalogEventParams?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads the string first and then the parcelable, so this order must
        // match.
        out.writeString(searchQuery)
        out.writeParcelable(eventParams, flags)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<SortingFragmentArguments> = object : Parcelable.Creator<SortingFragmentArguments> {
            override fun createFromParcel(parcel: Parcel): SortingFragmentArguments = run {
                // The non-null assertion matches the non-null query written above. The class's own
                // loader lets readParcelable find the app's CatalogEventParams class.
                SortingFragmentArguments(
                    parcel.readString()!!,
                    parcel.readParcelable<CatalogEventParams>(
                        SortingFragmentArguments::class.java.classLoader
                    )
                )
            }

            override fun newArray(size: Int): Array<SortingFragmentArguments?> = arrayOfNulls(size)
        }
    }
}
