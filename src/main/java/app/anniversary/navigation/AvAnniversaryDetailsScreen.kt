/*
 * Builds the anniversary details fragment as a navigation step and passes it the screen arguments
 * under one fixed key. The arguments object is the only state the step holds. writeToParcel and
 * CREATOR save it to a Parcel and read it back, so the step can be rebuilt from that Parcel.
 */
package app.anniversary.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.model2.AvAnniversaryDetailsScreenArguments
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.avanniversary.screens.details.view.AvAnniversaryDetailsFragment

class AvAnniversaryDetailsScreen(
    private val arguments: AvAnniversaryDetailsScreenArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = AvAnniversaryDetailsFragment::class

    /**
     * Each call creates a fresh fragment instance and attaches the same arguments object to it.
     */
    override fun getFragment(): Fragment {
            val fragment = AvAnniversaryDetailsFragment()
            // The key is a literal string, so editing it changes the key under which the arguments
            // are stored.
            FragmentArgsUtil.putArguments(
                fragment,
                "ru.av.avanniversary.screens.details.view.AvAnniversaryDetailsFragment.ARGUMENTS" to arguments
            )
            return fragment
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the arguments are written, and createFromParcel reads back exactly one parcelable,
        // so the two methods must change together.
        out.writeParcelable(arguments, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AvAnniversaryDetailsScreen> =
            object : Parcelable.Creator<AvAnniversaryDetailsScreen> {
                // The class's own loader resolves the arguments type, and the !! throws if the
                // Parcel yields null, which a non-null arguments field never writes.
                override fun createFromParcel(source: Parcel) = AvAnniversaryDetailsScreen(
                    source.readParcelable<AvAnniversaryDetailsScreenArguments>(
                        AvAnniversaryDetailsScreen::class.java.classLoader
                    )!!
                )

                override fun newArray(size: Int) = arrayOfNulls<AvAnniversaryDetailsScreen>(size)
            }
    }
}
