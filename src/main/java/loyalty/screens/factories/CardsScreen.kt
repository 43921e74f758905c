/*
 * Describes a navigation step that opens CardsFragment with a CardsFragmentArguments value
 * attached. getFragment builds a fresh fragment and stores the argument under a fixed key.
 * writeToParcel saves that argument so the step can be rebuilt from a parcel, and CREATOR supplies
 * the reader.
 */
package loyalty.screens.factories

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.model2.CardsFragmentArguments
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import app.catalog.navigation.ScreenCreator
import ru.av.feature.loyalty.screens.cards.view.CardsFragment

class CardsScreen(
    val arguments: CardsFragmentArguments
) : FragmentChainStep(0) {

    /**
     * Must stay the same class that getFragment creates.
     */
    override fun getScreenClass(): KClass<out Fragment> = CardsFragment::class

    override fun getFragment(): Fragment {
            val fragment = CardsFragment()
            // The fragment receives the argument under this key string, so the key and the value's
            // type must both stay as the fragment expects.
            FragmentArgsUtil.putArguments(
                fragment,
                "ru.av.feature.loyalty.screens.cards.view.CARDS_FRAGMENT_ARGUMENTS" to arguments
            )
            return fragment
        }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The argument's class name is written ahead of its contents, so the reading side needs a
        // class loader able to resolve it.
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR =
            ScreenCreator<CardsScreen>(26)
    }
}
