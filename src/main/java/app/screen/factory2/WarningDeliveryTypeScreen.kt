/*
 * Navigation step that opens WarningDeliveryTypeFragment with its
 * WarningDeliveryTypeScreenArguments. getFragment creates a new fragment on each call and attaches
 * the arguments under a fixed key. writeToParcel writes just those arguments, and CREATOR rebuilds
 * the screen from the one parcelable it reads.
 */
package app.screen.factory2

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.feature.warningdeliverytype.screens.splash.view.WarningDeliveryTypeFragment
import warnings.WarningDeliveryTypeScreenArguments

class WarningDeliveryTypeScreen(
    val args: WarningDeliveryTypeScreenArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = WarningDeliveryTypeFragment::class

    override fun getFragment(): Fragment {
        val screen = WarningDeliveryTypeFragment()
        // Fragment arguments are looked up by key, so this literal must match the string used on
        // the reading side.
        FragmentArgsUtil.putArguments(
            screen,
            "ru.av.feature.warningdeliverytype.screens.warningdeliverytype.view.WARNING_DELIVERY_TYPE_ARGUMENTS_KEY" to args
        )
        return screen
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(args, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<WarningDeliveryTypeScreen> = object : Parcelable.Creator<WarningDeliveryTypeScreen> {
            // Reads back the single parcelable written above with this class's loader; the !!
            // turns a null result into an exception.
            override fun createFromParcel(parcel: Parcel): WarningDeliveryTypeScreen = run {
                WarningDeliveryTypeScreen(
                    parcel.readParcelable<WarningDeliveryTypeScreenArguments>(
                        WarningDeliveryTypeScreen::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<WarningDeliveryTypeScreen?> = arrayOfNulls(size)
        }
    }
}
