/*
 * Navigation step that opens SortingFragment with a SortingFragmentArguments payload and parcels
 * itself as that payload alone. The arguments property is a public val, so callers can read the
 * payload straight from the step.
 */
package app.catalog.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import sorting.SortingFragmentArguments
import kotlin.reflect.KClass
import ru.av.feature.sorting.screens.sorting.view.SortingFragment

internal class SortingScreen(
    val arguments: SortingFragmentArguments
) : FragmentChainStep() {

    override fun getScreenClass(): KClass<*> = SortingFragment::class

    override fun getFragment(): Fragment {
        val fragment = SortingFragment()
        // Each call gives a new fragment the payload under the key string written here.
        FragmentArgsUtil.putArguments(
            fragment,
            " ru.av.feature.sorting.screens.sorting.view.SortingFragment.ARGUMENTS" to arguments
        )
        return fragment
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(arguments, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortingScreen> = object : Parcelable.Creator<SortingScreen> {
            override fun createFromParcel(source: Parcel): SortingScreen =
                SortingScreen(
                    source.readParcelable(SortingFragmentArguments::class.java.classLoader)!!
                )

            override fun newArray(size: Int): Array<SortingScreen?> = arrayOfNulls(size)
        }
    }
}
