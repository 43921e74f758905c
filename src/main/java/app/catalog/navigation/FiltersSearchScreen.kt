/*
 * Navigation step that opens FiltersSearchFragment with a FilterSearchScreenArguments payload, and
 * can itself be parcelled so the step can be saved and restored. The parcel holds only that
 * payload. writeToParcel writes it and CREATOR reads it back as the same single field.
 */
package app.catalog.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import filtersearch.FilterSearchScreenArguments
import ru.av.feature.filters.screens.search.view.FiltersSearchFragment

internal class FiltersSearchScreen(
    private val arguments: FilterSearchScreenArguments
) : FragmentChainStep() {

    override fun getScreenClass() = FiltersSearchFragment::class

    override fun getFragment(): Fragment {
        val fragment = FiltersSearchFragment()
        // Each call builds a new fragment and attaches the payload to it under this key.
        FragmentArgsUtil.putArguments(
            fragment,
            "ru.av.feature.filters.screens.search.view.KEY_FILTERS_CATEGORY_ID" to arguments
        )
        return fragment
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FiltersSearchScreen> = object : Parcelable.Creator<FiltersSearchScreen> {
            override fun createFromParcel(source: Parcel): FiltersSearchScreen =
                FiltersSearchScreen(
                    source.readParcelable(FilterSearchScreenArguments::class.java.classLoader)!!
                )

            override fun newArray(size: Int): Array<FiltersSearchScreen?> = arrayOfNulls(size)
        }
    }
}
