package app.navigation.screens

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.parcelable.ParcelableCreator
import app.screen.args.GartaBexArguments
import androidx.core.os.bundleOf
import kotlin.reflect.KClass
import ru.av.feature.timeslots.screens.timeslots.view.GartaBexFragment

class GartaBexScreen constructor(
    val arguments: GartaBexArguments
) : FragmentChainStep(), Parcelable {

    override fun getScreenClass(): KClass<*> = GartaBexFragment::class

    override fun getFragment(): Fragment {
        val fragment: Fragment = GartaBexFragment()
        // This assignment replaces any arguments bundle already on the fragment. The key must
        // match the one GartaBexFragment reads.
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
        // The arguments are the only state written, so restoring the screen depends on them being
        // parcelable.
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GartaBexScreen> =
            ParcelableCreator.create<GartaBexScreen>(
                { GartaBexScreen(checkNotNull(it.readParcelable(GartaBexArguments::class.java.classLoader))) }
            )
    }
}
