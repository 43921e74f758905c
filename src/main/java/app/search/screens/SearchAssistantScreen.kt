package app.search.screens

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import loyalty.screens.factories.ScreenParcelCreator
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.catalog.screens.search.screens.searchassistant.view.SearchAssistantFragment

class SearchAssistantScreen : FragmentChainStep(0) {
    override fun getScreenClass(): KClass<*> = SearchAssistantFragment::class

    override fun getFragment(): Fragment = SearchAssistantFragment()

    override fun describeContents() = 0

    /**
     * Only one int is written, so the reader for type 29 must consume exactly one int to keep the
     * parcel aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchAssistantScreen> = ScreenParcelCreator(29)
    }
}
