/*
 * Describes a navigation step that builds a BoughtAttemptsFragment carrying the given Labeled
 * arguments, and can be written to a Parcel so the step survives being saved.
 */
package roulette.screens2

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.model2.Labeled
import app.navigation2.FragmentChainStep
import loyalty.screens.factories.ScreenParcelCreator
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.roulette.screens.telbelix.BoughtAttemptsFragment

class BoughtAttemptsScreen(
    private val arguments: Labeled
) : FragmentChainStep(0) {
    override fun getScreenClass(): KClass<*> = BoughtAttemptsFragment::class

    override fun getFragment(): Fragment {
            // Each call creates a new fragment, and the arguments are attached under this exact
            // key, so whatever reads them must use the same string.
            val screenFragment = BoughtAttemptsFragment()
            FragmentArgsUtil.putArguments(
                screenFragment,
                "ru.av.roulette.screens.info.view.TelbeLixFragment.ARGUMENTS" to arguments
            )
            return screenFragment
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(arguments, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ScreenParcelCreator(25)
    }
}
