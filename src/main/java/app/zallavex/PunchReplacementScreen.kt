/*
 * A public navigation step for the punch replacement screen. getFragment creates a
 * PunchReplacementFragment and attaches the replacement arguments under a fixed key, while
 * writeToParcel stores only those arguments. Restoring is left to the shared ScreenParcelCreator
 * with index 9.
 */
package app.zallavex

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import loyalty.screens.factories.ScreenParcelCreator
import punch.arguments.PunchReplacementArguments
import ru.av.feature.loyalty.screens.zallavex.screens.punchreplacement.view.PunchReplacementFragment
import kotlin.reflect.KClass

class PunchReplacementScreen(val replacementArgs: PunchReplacementArguments) :
    FragmentChainStep(0) {
    override fun getScreenClass(): KClass<*> {
        return PunchReplacementFragment::class
    }

    override fun getFragment(): Fragment {
        val pairs =
            arrayOf("ru.av.feature.loyalty.screens.zallavex.screens.punchreplacement.view.PUNCH_REPLACEMENT_ARGS" to replacementArgs)
        val fragment =
            PunchReplacementFragment()
        FragmentArgsUtil.putArguments(
            fragment,
            *pairs
        )
        return fragment
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written with writeSerializable, unlike the details screen's writeParcelable, so the
        // reader for index 9 has to use readSerializable.
        out.writeSerializable(replacementArgs)
    }

    companion object {
        // Shared screen creator; the index selects the screen it reads
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PunchReplacementScreen> =
            ScreenParcelCreator(9) as Parcelable.Creator<PunchReplacementScreen>
    }
}
