/*
 * Navigation step that opens SearchAssistantFragment with no arguments; its parcel form is a
 * single placeholder int, and reading is handed to ScreenParcelCreator with selector 29.
 */
package app.search.screens

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import loyalty.screens.factories.ScreenParcelCreator
import kotlin.reflect.KClass
import ru.av.feature.catalog.screens.search.screens.searchassistant.view.SearchAssistantFragment

class SearchAssistantScreen : FragmentChainStep(0) {
    override fun getScreenClass(): KClass<*> = SearchAssistantFragment::class

    /**
     * Each call builds a new fragment with no arguments.
     */
    override fun getFragment(): Fragment = SearchAssistantFragment()

    override fun describeContents() = 0

    /**
     * Only one int is written, so the reader must consume exactly one int to keep the parcel
     * aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        /**
         * The cast is unchecked because ScreenParcelCreator is built without a type argument tied
         * to this class.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SearchAssistantScreen> = ScreenParcelCreator(29) as Parcelable.Creator<SearchAssistantScreen>
    }
}
