package screens.telretec

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.bonus3.TelreTecHostScreenArguments
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.feature.telretec.screens.host.view.TelreTecHostFragment

/**
 * Every fragment this screen builds gets the same parcelled arguments.
 */
class TelreTecScreen(
    private val arguments: TelreTecHostScreenArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = TelreTecHostFragment::class

    override fun getFragment(): Fragment {
            val hostFragment = TelreTecHostFragment()
            // The fragment receives its arguments under this exact key, so whatever reads them
            // must use the identical string.
            FragmentArgsUtil.putArguments(
                hostFragment,
                "ru.av.feature.telretec.screens.host.view.BONUS_STATISTICS_HOST_SCREEN_ARGUMENT" to arguments
            )
            return hostFragment
        }


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the arguments are written, so they are this screen's whole parcelled state.
        dest.writeParcelable(arguments, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelreTecScreen> = object : Parcelable.Creator<TelreTecScreen> {
            override fun createFromParcel(parcel: Parcel): TelreTecScreen = run {
                TelreTecScreen(
                    parcel.readParcelable<TelreTecHostScreenArguments>(
                        TelreTecScreen::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<TelreTecScreen?> = arrayOfNulls(size)
        }
    }
}
