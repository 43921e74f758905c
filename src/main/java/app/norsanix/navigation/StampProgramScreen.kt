/*
 * Defines a navigation step that opens StampProgramFragment with one StampProgramScreenArguments
 * value, and lets the step itself be written to a Parcel and rebuilt from one. getFragment builds
 * a fresh fragment on every call and attaches the arguments under a fixed key. writeToParcel and
 * CREATOR carry only that one arguments object.
 */
package app.norsanix.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.model2.StampProgramScreenArguments
import app.navigation2.FragmentChainStep
import app.parcelable.ParcelableCreator
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.feature.norsanix.screens.norsanix.view.StampProgramFragment

class StampProgramScreen(
    val arguments: StampProgramScreenArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<StampProgramFragment> = StampProgramFragment::class

    override fun getFragment(): Fragment {
        val fragment = StampProgramFragment()
        // The arguments are stored under this exact key text, so whatever reads them from the
        // fragment must look them up by the same string.
        FragmentArgsUtil.putArguments(
            fragment,
            "ru.av.feature.norsanix.screens.details.view.NorsaNixFragment.PROMO_ID" to arguments
        )
        return fragment
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the arguments are written, and CREATOR reads exactly one Parcelable back; the value
        // passed to the FragmentChainStep constructor is not stored.
        parcel.writeParcelable(arguments, flags)
    }

    companion object {
        // Shared creator; the index selects which screen it builds
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<StampProgramScreen> =
            ParcelableCreator.create { source ->
                StampProgramScreen(source.readParcelable(StampProgramScreen::class.java.classLoader)!!)
            }
    }
}
