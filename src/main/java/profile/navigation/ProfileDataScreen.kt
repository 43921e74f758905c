/*
 * A profile navigation step named "PROFILE" that creates a fresh ProfileDataFragment with no
 * arguments. Parcelling writes only one Int, and reading is handled by a shared
 * ScreenParcelCreator.
 */
package profile.navigation

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import loyalty.screens.factories.ScreenParcelCreator
import kotlin.reflect.KClass
import ru.av.feature.profile.screens.profile.view.ProfileDataFragment

class ProfileDataScreen : FragmentChainStep(0) {

    override fun getScreenName(): String = "PROFILE"

    override fun getScreenClass(): KClass<out Fragment> = ProfileDataFragment::class

    override fun getFragment(): Fragment = ProfileDataFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A fixed Int is written instead of any state, because the screen has no fields to save.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = ScreenParcelCreator(21)
    }
}
