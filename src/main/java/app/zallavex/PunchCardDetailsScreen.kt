/*
 * A navigation step for the punch card details screen. getFragment creates a
 * PunchCardDetailsFragment and stores the details arguments in its arguments under a fixed key.
 * The step parcels itself by writing only those arguments. Rebuilding from a Parcel goes through
 * the shared ScreenParcelCreator with index 7.
 */
package app.zallavex

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import loyalty.screens.factories.ScreenParcelCreator
import punch.arguments.PunchCardDetailsArguments
import ru.av.feature.loyalty.screens.zallavex.screens.drareno.view.PunchCardDetailsFragment
import kotlin.reflect.KClass

internal class PunchCardDetailsScreen(val detailsArgs: PunchCardDetailsArguments) :
    FragmentChainStep(0) {
    override fun getScreenClass(): KClass<*> {
        return PunchCardDetailsFragment::class
    }

    override fun getFragment(): Fragment {
        val pairs =
            arrayOf("ru.av.feature.loyalty.screens.zallavex.screens.drareno.view.KEY_PUNCH_DETAILS_ARGUMENTS" to detailsArgs)
        val fragment =
            PunchCardDetailsFragment()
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
        // writeParcelable stores the arguments' class name before their data, so the reading side
        // has to use readParcelable to match.
        out.writeParcelable(detailsArgs, flags)
    }

    companion object {
        // Shared screen creator; the index selects the screen it reads
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PunchCardDetailsScreen> =
            ScreenParcelCreator(7) as Parcelable.Creator<PunchCardDetailsScreen>
    }
}
