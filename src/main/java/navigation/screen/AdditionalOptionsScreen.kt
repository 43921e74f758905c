/*
 * Navigation step that opens AdditionalOptionsFragment and passes its OrderFeaturesScreenArguments
 * in the fragment's arguments bundle. The step is Parcelable so it can be stored in a Parcel:
 * writeToParcel writes only the arguments, and CREATOR reads them back and rebuilds the step.
 */
package navigation.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import priviro.OrderFeaturesScreenArguments
import ru.av.feature.additionaloptions.screens.view.AdditionalOptionsFragment

class AdditionalOptionsScreen(
    private val arguments: OrderFeaturesScreenArguments,
) : FragmentChainStep() {

    override fun getScreenClass(): KClass<*> = AdditionalOptionsFragment::class

    override fun getFragment(): Fragment {
            val fragment = AdditionalOptionsFragment()
            // The bundle key is a plain string literal, so whatever reads these arguments must use
            // exactly this text.
            fragment.arguments = bundleOf(
                "ru.av.feature.additionaloptions.screens.view.ORDER_FEATURES_ARGUMENTS_KEY" to arguments
            )
            return fragment
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(arguments, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalOptionsScreen> = object : Parcelable.Creator<AdditionalOptionsScreen> {
            override fun createFromParcel(parcel: Parcel): AdditionalOptionsScreen = run {
                // The read uses this class's class loader, and the !! throws if the parcel held a
                // null arguments object.
                AdditionalOptionsScreen(
                    parcel.readParcelable<OrderFeaturesScreenArguments>(
                        AdditionalOptionsScreen::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<AdditionalOptionsScreen?> = arrayOfNulls(size)
        }
    }
}
