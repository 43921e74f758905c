/*
 * A navigation step that opens StoreLocatorFragment with the given arguments in its bundle, and
 * parcels itself by writing those arguments alone.
 */
package app.storelocator.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.parcelable.ParcelableCreator
import app.store.locator.StoreLocatorFragmentArguments
import kotlin.reflect.KClass
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment

class StoreLocatorScreen(
    @JvmField val arguments: StoreLocatorFragmentArguments
): FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = StoreLocatorFragment::class

    override fun getFragment(): Fragment {
            val fragment = StoreLocatorFragment()
            val bundle = bundleOf("ru.av.feature.storelocator.screens.host.view.STORE_LOCATOR_FRAGMENT_ARGUMENTS" to arguments)
            fragment.arguments = bundle
            return fragment
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(arguments, flags)
    }

    companion object {
        /**
         * The creator reads back the one Parcelable that writeToParcel wrote, using this class's
         * class loader to find its class; a null read fails at !! with a NullPointerException, so
         * the write and the read must stay in step.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StoreLocatorScreen> = ParcelableCreator.create { source ->
            StoreLocatorScreen(source.readParcelable(StoreLocatorScreen::class.java.classLoader)!!)
        }
    }
}
