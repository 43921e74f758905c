/*
 * Navigation step for ModerationRuleFragment that carries no data. Its parcel form is a single int
 * marker, so writing and reading stay symmetric.
 */
package app.catalog.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import ru.av.feature.productdetails.screens.moderationrule.ModerationRuleFragment

internal class ModerationRuleScreen : FragmentChainStep(){

    override fun getScreenClass() = ModerationRuleFragment::class

    override fun getFragment(): Fragment {
        return ModerationRuleFragment()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The value itself is never inspected. createFromParcel reads one int and ignores it, so
        // both sides must change together or later reads in the same parcel would be misaligned.
        dest.writeInt(1)
    }

    companion object{

        @JvmField
        val CREATOR: Parcelable.Creator<ModerationRuleScreen> = object : Parcelable.Creator<ModerationRuleScreen> {
            override fun createFromParcel(source: Parcel): ModerationRuleScreen {
                // Consumes the marker written by writeToParcel
                source.readInt()
                return ModerationRuleScreen()
            }

            override fun newArray(size: Int): Array<ModerationRuleScreen?> = arrayOfNulls(size)
        }
    }
}
