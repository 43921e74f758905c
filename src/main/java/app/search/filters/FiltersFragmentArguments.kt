/*
 * Parcelable holder of a search query and optional catalog event parameters, written and read in
 * the same order: the query first, then the parameters.
 */
package app.search.filters

import analytics.params2.CatalogEventParams
import android.os.Parcel
import android.os.Parcelable

internal data class FiltersFragmentArguments(
    val searchQuery: String,
    val eventParams: CatalogEventParams?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FiltersFragmentArguments> =
            object : Parcelable.Creator<FiltersFragmentArguments> {
                override fun createFromParcel(source: Parcel): FiltersFragmentArguments =
                    FiltersFragmentArguments(
                        source.readString()!!,
                        source.readParcelable(FiltersFragmentArguments::class.java.classLoader)
                    )

                override fun newArray(size: Int): Array<FiltersFragmentArguments?> = arrayOfNulls(size)
            }
    }

    /**
     * Zero marks no special contents, such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchQuery)
        dest.writeParcelable(eventParams, flags)
    }
}
