/*
 * Navigation step for the feed: it names the screen FEED, reports FeedFragment as its class and
 * builds a new FeedFragment on every getFragment call.
 */
package feed

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.catalog.navigation.ScreenCreator
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.feed.screens.feed.view.FeedFragment

class FeedScreen() : FragmentChainStep(0) {

    override fun getScreenName(): String = "FEED"

    override fun getScreenClass(): KClass<*> = FeedFragment::class

    override fun getFragment(): Fragment = FeedFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only a constant int is written; the step holds no state, so CREATOR has nothing else to
        // restore.
        out.writeInt(1)
    }

    companion object {

        /**
         * Android reads the static CREATOR field when unparcelling; ScreenCreator(22) must actually
         * produce FeedScreen.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FeedScreen> = ScreenCreator<FeedScreen>(22)
    }
}
