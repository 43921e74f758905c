package app.screen.factory2

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.feature.warningdeliverytype.screens.splash.view.LorvaTroTypeFragment
import warnings.LorvaTroTypeScreenArguments

class LorvaTroTypeScreen(
    val args: LorvaTroTypeScreenArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = LorvaTroTypeFragment::class

    override fun getFragment(): Fragment {
        val screen = LorvaTroTypeFragment()
        // The arguments are stored under this exact key string; changing it on one side only
        // breaks the lookup.
        FragmentArgsUtil.putArguments(
            screen,
            "ru.av.feature.warningdeliverytype.screens.warningdeliverytype.view.WARNING_DELIVERY_TYPE_ARGUMENTS_KEY" to args
        )
        return screen
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcel holds only args, so the creator must read back exactly one parcelable.
        out.writeParcelable(args, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LorvaTroTypeScreen> = object : Parcelable.Creator<LorvaTroTypeScreen> {
            override fun createFromParcel(parcel: Parcel): LorvaTroTypeScreen = run {
                LorvaTroTypeScreen(
                    parcel.readParcelable<LorvaTroTypeScreenArguments>(
                        LorvaTroTypeScreen::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<LorvaTroTypeScreen?> = arrayOfNulls(size)
        }
    }
}
