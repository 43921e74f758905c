/*
 * A navigation step for AddressEditFragment that carries AddressEditScreenArguments and can be
 * parcelled. getFragment attaches the arguments through FragmentArgsUtil. writeToParcel and
 * CREATOR write and read the one arguments value.
 */
package app.navigation.screens

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.address.edit.AddressEditScreenArguments
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.feature.address.screens.edit.view.AddressEditFragment

class AddressEditScreen constructor(
    val arguments: AddressEditScreenArguments
) : FragmentChainStep(), Parcelable {

    override fun getScreenClass(): KClass<*> = AddressEditFragment::class

    override fun getFragment(): Fragment {
        val fragment = AddressEditFragment()
        // Unlike the product screens, this passes the key/value pair to
        // FragmentArgsUtil.putArguments rather than assigning a bundleOf result directly.
        FragmentArgsUtil.putArguments(
            fragment,
            "ru.av.feature.address.screens.edit.view.ARGUMENTS" to arguments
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
        // Only arguments goes into the Parcel, so createFromParcel has one value to read.
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AddressEditScreen> = object : Parcelable.Creator<AddressEditScreen> {
            // Uses the screen's class loader to resolve the arguments class, and !! throws
            // NullPointerException if the Parcel held null.
            override fun createFromParcel(parcel: Parcel): AddressEditScreen =
                AddressEditScreen(parcel.readParcelable<AddressEditScreenArguments>(AddressEditScreen::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<AddressEditScreen?> = arrayOfNulls(size)
        }
    }
}
