/*
 * Describes a navigation step that opens UserPointsTransferFragment with a ParcelableMarker
 * argument stored under a fixed key. writeToParcel saves that argument, and CREATOR is
 * ScreenParcelCreator with type 0, whose branch reads the same single parcelable back and passes
 * it to this constructor.
 */
package loyalty.screens.factories

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.model2.ParcelableMarker
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.feature.loyalty.screens.userpointstransfer.view.UserPointsTransferFragment

class UserPointsTransferScreen(
    val arguments: ParcelableMarker
) : FragmentChainStep(0) {

    /**
     * Must match the fragment class built in getFragment.
     */
    override fun getScreenClass(): KClass<out Fragment> = UserPointsTransferFragment::class

    override fun getFragment(): Fragment {
            val fragment = UserPointsTransferFragment()
            // The argument is stored under this key string, so the key and the value's type are
            // what the fragment receives.
            FragmentArgsUtil.putArguments(
                fragment,
                "ru.av.feature.loyalty.screens.pointstransfer.TRANSFER_ARGUMENTS" to arguments
            )
            return fragment
        }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // This single parcelable write is exactly what the type-0 branch of ScreenParcelCreator
        // reads. Adding fields here requires the same reads, in the same order, there.
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        /**
         * The unchecked cast holds because a type-0 creator returns UserPointsTransferScreen from
         * createFromParcel and allocates UserPointsTransferScreen arrays in newArray.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR =
            ScreenParcelCreator(0) as Parcelable.Creator<UserPointsTransferScreen>
    }
}
