/*
 * Navigation step that opens CustomerInStoreFragment with its CustomerInStoreScreenArguments.
 * getFragment puts the arguments into a new fragment under a fixed key. writeToParcel stores them
 * as a single parcelable, and CREATOR reads that parcelable back to rebuild the screen.
 */
package app.screen.factory2

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import order.selvodor.CustomerInStoreScreenArguments
import ru.av.feature.selvodor.screens.splash.view.CustomerInStoreFragment

class CustomerInStoreScreen(
    val args: CustomerInStoreScreenArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = CustomerInStoreFragment::class

    override fun getFragment(): Fragment {
        val screen = CustomerInStoreFragment()
        FragmentArgsUtil.putArguments(
            screen,
            "ru.av.feature.selvodor.screens.view.CUSTOMER_IN_STORE_ARGUMENTS_KEY" to args
        )
        return screen
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the arguments are written, so createFromParcel must read exactly one parcelable
        // back.
        out.writeParcelable(args, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerInStoreScreen> = object : Parcelable.Creator<CustomerInStoreScreen> {
            override fun createFromParcel(parcel: Parcel): CustomerInStoreScreen = run {
                // This class's loader is passed so the arguments class can be found while
                // unparceling; the !! throws if the parcel held null.
                CustomerInStoreScreen(
                    parcel.readParcelable<CustomerInStoreScreenArguments>(
                        CustomerInStoreScreen::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<CustomerInStoreScreen?> = arrayOfNulls(size)
        }
    }
}
