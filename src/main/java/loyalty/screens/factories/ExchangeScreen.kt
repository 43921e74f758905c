/*
 * Describes a navigation step that opens ExchangeFragment carrying an ExchangeScreenArguments
 * value. getFragment creates a new fragment and stores the argument under a fixed key.
 * writeToParcel persists the argument so the step can be recreated from a parcel, and CREATOR
 * supplies the reader.
 */
package loyalty.screens.factories

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.exchange.ExchangeScreenArguments
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import app.catalog.navigation.ScreenCreator
import ru.av.feature.loyalty.screens.exchange.view.ExchangeFragment

class ExchangeScreen(
    val arguments: ExchangeScreenArguments
) : FragmentChainStep(0) {

    /**
     * Must match the fragment class that getFragment builds.
     */
    override fun getScreenClass(): KClass<out Fragment> = ExchangeFragment::class

    override fun getFragment(): Fragment {
            val fragment = ExchangeFragment()
            // The argument is placed under this key string, so the key and value type together
            // form what the fragment will look up.
            FragmentArgsUtil.putArguments(
                fragment,
                "ru.av.feature.loyalty.screens.exchange.view.KEY_ARGUMENTS" to arguments
            )
            return fragment
        }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // writeParcelable stores the argument's class name before its data, so reading it back
        // requires a class loader that can load that class.
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR =
            ScreenCreator<ExchangeScreen>(28)
    }
}
