/*
 * Navigation step that opens SearchFragment, passing the screen's analytics name as its one
 * argument. Its parcel form is that single string, written and read back by CREATOR, the same
 * layout that ScreenCreator's type 1 branch reads.
 */
package app.search.screens

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.parcelable.ParcelableCreator
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.feature.catalog.screens.search.view.SearchFragment

class SearchScreen(val screenAnalyticsName: String) : FragmentChainStep(0) {
    override fun getScreenClass(): KClass<*> = SearchFragment::class

    override fun getFragment(): Fragment {
        val fragment = SearchFragment()
        val pairs = arrayOf<Pair<String, Any?>>(
            "ru.av.feature.catalog.screens.search.view.ARGUMENTS" to screenAnalyticsName
        )
        // The pair is handed to FragmentArgsUtil, which puts it on the fragment under a key the
        // fragment must read back.
        FragmentArgsUtil.putArguments(fragment, *pairs)
        return fragment
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The name is non-null in Kotlin, so the !! in CREATOR holds for parcels written here.
        dest.writeString(screenAnalyticsName)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchScreen> = ParcelableCreator.create { source ->
            SearchScreen(source.readString()!!)
        }
    }
}
