/*
 * Navigation step that builds a BonusStatisticsHostFragment with its host screen arguments and
 * round-trips through a Parcel: writeToParcel writes the arguments as one Parcelable, and the
 * CREATOR below reads that same value back to rebuild the step.
 */
package screens.telretec

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.bonus3.BonusStatisticsHostScreenArguments
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.feature.telretec.screens.host.view.BonusStatisticsHostFragment

class BonusStatisticsScreen(
    private val arguments: BonusStatisticsHostScreenArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = BonusStatisticsHostFragment::class

    override fun getFragment(): Fragment {
            val hostFragment = BonusStatisticsHostFragment()
            FragmentArgsUtil.putArguments(
                hostFragment,
                "ru.av.feature.telretec.screens.host.view.BONUS_STATISTICS_HOST_SCREEN_ARGUMENT" to arguments
            )
            return hostFragment
        }


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(arguments, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BonusStatisticsScreen> = object : Parcelable.Creator<BonusStatisticsScreen> {
            override fun createFromParcel(parcel: Parcel): BonusStatisticsScreen = run {
                // Reads with this class's class loader so the arguments type can be found; a null
                // read, such as a Parcel written with no arguments, fails here with
                // NullPointerException through the !! operator.
                BonusStatisticsScreen(
                    parcel.readParcelable<BonusStatisticsHostScreenArguments>(
                        BonusStatisticsScreen::class.java.classLoader
                    )!!
                )
            }

            // All array slots start out null.
            override fun newArray(size: Int): Array<BonusStatisticsScreen?> = arrayOfNulls(size)
        }
    }
}
