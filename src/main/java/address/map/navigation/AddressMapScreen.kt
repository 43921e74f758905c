/*
 * A navigation step that opens AddressMapFragment with the given AddressMapArguments attached, and
 * that can itself be written to and rebuilt from a Parcel. The only state it carries is the
 * arguments object. writeToParcel stores it as a Serializable, and CREATOR reads that single value
 * back in the same order.
 */
package address.map.navigation

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.address2.AddressMapArguments
import app.navigation2.FragmentChainStep
import device.info.putArguments
import kotlin.reflect.KClass
import ru.av.feature.address.map.screens.map.view.AddressMapFragment
import android.os.Parcelable

class AddressMapScreen(
    val arguments: AddressMapArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<out Fragment> = AddressMapFragment::class

    override fun getFragment(): Fragment {
        val fragment = AddressMapFragment()
        // The arguments go into the fragment under this fully qualified key, so any code that
        // reads them back has to use the exact same string.
        fragment.putArguments(
            "ru.av.feature.address.map.screens.map.view.ADDRESS_MAP_ARGUMENTS" to arguments
        )
        return fragment
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the arguments are written, as a Serializable, which is the one value CREATOR reads
        // back.
        out.writeSerializable(arguments)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressMapScreen> = object : Parcelable.Creator<AddressMapScreen> {
            override fun createFromParcel(parcel: Parcel): AddressMapScreen = run {
                // This cast throws ClassCastException if the serialized object in the parcel is
                // not an AddressMapArguments.
                AddressMapScreen(parcel.readSerializable() as AddressMapArguments)
            }

            override fun newArray(size: Int): Array<AddressMapScreen?> = arrayOfNulls(size)
        }
    }
}
