/*
 * A navigation step for SearchAddressFragment that carries SearchAddressArguments and can be
 * parcelled. getFragment attaches the arguments through FragmentArgsUtil. The parcel methods write
 * and read only that value, in matching order.
 */
package app.navigation.screens

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.screen.args.SearchAddressArguments
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.feature.address.screens.search.view.SearchAddressFragment

class SearchAddressScreen constructor(
    val arguments: SearchAddressArguments
) : FragmentChainStep(),
    Parcelable {

    override fun getScreenClass(): KClass<*> = SearchAddressFragment::class

    override fun getFragment(): Fragment {
        val fragment = SearchAddressFragment()
        // The key is the search-address ARGUMENTS string. Keys differ per address screen, so
        // copying this line to another screen needs the key changed too.
        FragmentArgsUtil.putArguments(
            fragment,
            "ru.av.feature.address.screens.search.view.ARGUMENTS" to arguments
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
        // A single write, mirrored by the single read in createFromParcel.
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchAddressScreen> = object : Parcelable.Creator<SearchAddressScreen> {
            // Restoring throws NullPointerException through !! when the Parcel held null instead
            // of arguments.
            override fun createFromParcel(parcel: Parcel): SearchAddressScreen =
                SearchAddressScreen(parcel.readParcelable<SearchAddressArguments>(SearchAddressScreen::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<SearchAddressScreen?> = arrayOfNulls(size)
        }
    }
}
