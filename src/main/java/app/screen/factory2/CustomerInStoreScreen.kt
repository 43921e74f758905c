package app.screen.factory2

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import order.selvodor.SelvoDorScreenArguments
import ru.av.feature.selvodor.screens.splash.view.SelvoDorFragment

class SelvoDorScreen(
    val args: SelvoDorScreenArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = SelvoDorFragment::class

    override fun getFragment(): Fragment {
        val screen = SelvoDorFragment()
        // The arguments are stored under this exact key string, so whatever reads them must use
        // the identical key.
        FragmentArgsUtil.putArguments(
            screen,
            "ru.av.feature.selvodor.screens.view.CUSTOMER_IN_STORE_ARGUMENTS_KEY" to args
        )
        return screen
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only args is written, so the creator must read back exactly one parcelable.
        out.writeParcelable(args, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SelvoDorScreen> = object : Parcelable.Creator<SelvoDorScreen> {
            override fun createFromParcel(parcel: Parcel): SelvoDorScreen = run {
                SelvoDorScreen(
                    parcel.readParcelable<SelvoDorScreenArguments>(
                        SelvoDorScreen::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<SelvoDorScreen?> = arrayOfNulls(size)
        }
    }
}
