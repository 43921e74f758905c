/*
 * A navigation step for SavedAddressesFragment that carries SavedAddressScreenArguments and can be
 * parcelled. The fragment gets the arguments through FragmentArgsUtil. The Parcel carries only
 * that same value, written by writeToParcel and restored by CREATOR.
 */
package app.navigation.screens

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.savedaddress.SavedAddressScreenArguments
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.feature.address.screens.saved.view.SavedAddressesFragment

class SavedAddressesScreen constructor(
    val arguments: SavedAddressScreenArguments
) : FragmentChainStep(), Parcelable {

    override fun getScreenClass(): KClass<*> = SavedAddressesFragment::class

    override fun getFragment(): Fragment {
        val fragment = SavedAddressesFragment()
        // Each call creates a new fragment. The arguments go under the saved-address ARGUMENTS
        // key, which readers must match exactly.
        FragmentArgsUtil.putArguments(
            fragment,
            "ru.av.feature.address.screens.saved.view.ARGUMENTS" to arguments
        )
        return fragment
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // createFromParcel reads back exactly this one value.
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SavedAddressesScreen> = object : Parcelable.Creator<SavedAddressesScreen> {
            // A null arguments value makes !! throw NullPointerException during restore.
            override fun createFromParcel(parcel: Parcel): SavedAddressesScreen =
                SavedAddressesScreen(parcel.readParcelable<SavedAddressScreenArguments>(SavedAddressesScreen::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<SavedAddressesScreen?> = arrayOfNulls(size)
        }
    }
}
