/*
 * Defines a navigation step that opens LoyaltyFeedFragment under the screen name LOYALTY_FEED and
 * passes it no arguments. When parcelled it writes a single int, and CREATOR reads that int back
 * before building a new instance, so the two sides stay in step.
 */
package app.bravovan

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.bravovan.screens.feed.view.LoyaltyFeedFragment

class LoyaltyFeedScreen : FragmentChainStep(0) {

    override fun getScreenName(): String = "LOYALTY_FEED"

    override fun getScreenClass(): KClass<*> = LoyaltyFeedFragment::class

    override fun getFragment(): Fragment = LoyaltyFeedFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyFeedScreen> = object : Parcelable.Creator<LoyaltyFeedScreen> {
        override fun createFromParcel(parcel: Parcel): LoyaltyFeedScreen = run {
            // Reads the int written by writeToParcel so the parcel position stays aligned. The
            // value itself is ignored.
            parcel.readInt()
            LoyaltyFeedScreen()
        }

        override fun newArray(size: Int): Array<LoyaltyFeedScreen?> = arrayOfNulls(size)
    }
    }
}
