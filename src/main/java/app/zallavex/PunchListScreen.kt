/*
 * A navigation step for the punch list screen. getFragment puts the list arguments into a new
 * PunchListFragment under a fixed key, and the step parcels itself as those arguments alone.
 * Restoring goes through the shared ScreenParcelCreator with index 8.
 */
package app.zallavex

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import loyalty.screens.factories.ScreenParcelCreator
import punch.arguments.PunchListArguments
import ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.PunchListFragment
import kotlin.reflect.KClass

internal class PunchListScreen(val punchListArguments: PunchListArguments) : FragmentChainStep(0) {
    override fun getScreenClass(): KClass<*> = PunchListFragment::class

    override fun getFragment(): Fragment =
        PunchListFragment().apply {
            FragmentArgsUtil.putArguments(
                this,
                "ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.PUNCH_LIST_ARGS" to punchListArguments
            )
        }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The arguments go in as a Serializable, so the reading side must use readSerializable,
        // not readParcelable.
        out.writeSerializable(punchListArguments)
    }

    companion object {
        // Shared screen creator; the index selects the screen it reads
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PunchListScreen> =
            ScreenParcelCreator(8) as Parcelable.Creator<PunchListScreen>
    }
}
