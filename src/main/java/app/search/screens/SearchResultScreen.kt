/*
 * Navigation step that opens SearchResultFragment and hands it one SearchResultScreenArguments
 * value through the fragment's argument bundle. Its parcel form is just that arguments parcelable,
 * which CREATOR reads back with this class's class loader, the same layout that ScreenCreator's
 * type 0 branch reads.
 */
package app.search.screens

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.parcelable.ParcelableCreator
import app.search4.SearchResultScreenArguments
import androidx.core.os.bundleOf
import kotlin.reflect.KClass
import ru.av.feature.catalog.screens.search.screens.searchresult.view.SearchResultFragment

class SearchResultScreen(val arguments: SearchResultScreenArguments) : FragmentChainStep(0) {
    override fun getScreenClass(): KClass<*> = SearchResultFragment::class

    override fun getFragment(): Fragment {
        val fragment: Fragment = SearchResultFragment()
        // The fragment finds its arguments under this fully qualified key, so the string has to
        // match the one the fragment reads.
        val pairs = arrayOf<Pair<String, Any?>>(
            "ru.av.feature.catalog.screens.search.screens.searchresult.view.SEARCH_RESULT_SCREEN_ARGUMENTS_KEY" to arguments
        )
        fragment.arguments = bundleOf(*pairs)
        return fragment
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the arguments are written, as a parcelable with its class name, which is why
        // CREATOR uses readParcelable.
        dest.writeParcelable(arguments, flags)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultScreen> = ParcelableCreator.create { source ->
            SearchResultScreen(source.readParcelable(SearchResultScreen::class.java.classLoader)!!)
        }
    }
}
