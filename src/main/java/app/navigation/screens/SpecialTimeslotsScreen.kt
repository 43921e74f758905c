/*
 * A navigation step for SpecialTimeslotsFragment that carries SpecialTimeslotsArguments and can be
 * parcelled. Unlike the other screens, its CREATOR comes from ParcelableCreator.create. The lambda
 * it receives rebuilds the screen from the one value that writeToParcel stores.
 */
package app.navigation.screens

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.parcelable.ParcelableCreator
import app.screen.args.SpecialTimeslotsArguments
import androidx.core.os.bundleOf
import kotlin.reflect.KClass
import ru.av.feature.timeslots.screens.timeslots.view.SpecialTimeslotsFragment

class SpecialTimeslotsScreen constructor(
    val arguments: SpecialTimeslotsArguments
) : FragmentChainStep(), Parcelable {

    override fun getScreenClass(): KClass<*> = SpecialTimeslotsFragment::class

    override fun getFragment(): Fragment {
        val fragment: Fragment = SpecialTimeslotsFragment()
        // This assignment replaces any arguments bundle already on the fragment. The key must
        // match the one SpecialTimeslotsFragment reads.
        fragment.arguments = bundleOf(
            "ru.av.feature.timeslots.screens.timeslots.view.GartaBexScreenArguments" to arguments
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
        // The lambda in CREATOR reads this value back, so the write and the read must stay paired.
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        /**
         * checkNotNull throws IllegalStateException on a null read, not the NullPointerException
         * that !! gives elsewhere. The class loader is taken from SpecialTimeslotsArguments rather
         * than from the screen class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialTimeslotsScreen> =
            ParcelableCreator.create<SpecialTimeslotsScreen>(
                { SpecialTimeslotsScreen(checkNotNull(it.readParcelable(SpecialTimeslotsArguments::class.java.classLoader))) }
            )
    }
}
