/*
 * Describes the main screen as a fragment chain step that creates a fresh MainFragment on each
 * request and parcels itself as a single int.
 */
package mainscreen

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import ru.av.feature.main.screens.main.view.MainFragment
import kotlin.reflect.KClass
import loyalty.screens.factories.ScreenParcelCreator

class MainFragmentScreen() : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<MainFragment> = MainFragment::class

    override fun getFragment(): Fragment = MainFragment()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The object has no fields, so only a constant is written.
        out.writeInt(1)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = ScreenParcelCreator(10)
    }
}
