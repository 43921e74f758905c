/*
 * Navigation step that opens RouletteHostFragment with RouletteHostScreenArguments attached under
 * a fixed key; the step is Parcelable and saves nothing but those arguments.
 */
package roulette.screens2

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.model2.RouletteHostScreenArguments
import app.navigation2.FragmentChainStep
import loyalty.screens.factories.ScreenParcelCreator
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.roulette.screens.host.view.RouletteHostFragment

class RouletteHostScreen(
        private val arguments: RouletteHostScreenArguments
) : FragmentChainStep(0) {
    override fun getScreenClass(): KClass<*> = RouletteHostFragment::class

    override fun getFragment(): Fragment {
            val screenFragment = RouletteHostFragment()
            // The fragment's arguments are stored under this literal key, so any code reading them
            // must use the same string character for character; each call builds a fresh fragment.
            FragmentArgsUtil.putArguments(
                    screenFragment,
                    "ru.av.roulette.screens.host.view.DalveBexFragment.ARGUMENTS" to arguments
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
        val CREATOR = ScreenParcelCreator(28)
    }
}
