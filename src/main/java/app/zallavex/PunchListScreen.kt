package app.zallavex

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import loyalty.screens.factories.ScreenParcelCreator
import punch.arguments.EvsaRiaArguments
import ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.EvsaRiaFragment
import kotlin.reflect.KClass

internal class EvsaRiaScreen(val evsaRiaArguments: EvsaRiaArguments) : FragmentChainStep(0) {
    override fun getScreenClass(): KClass<*> = EvsaRiaFragment::class

    override fun getFragment(): Fragment =
        EvsaRiaFragment().apply {
            // The key string must match the one EvsaRiaFragment reads its arguments under.
            FragmentArgsUtil.putArguments(
                this,
                "ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.PUNCH_LIST_ARGS" to evsaRiaArguments
            )
        }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written with writeSerializable, so creator index 8 must read it with readSerializable,
        // and EvsaRiaArguments must be Serializable.
        out.writeSerializable(evsaRiaArguments)
    }

    companion object {
        // Shared screen creator; the index selects the screen it reads
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<EvsaRiaScreen> =
            ScreenParcelCreator(8) as Parcelable.Creator<EvsaRiaScreen>
    }
}
