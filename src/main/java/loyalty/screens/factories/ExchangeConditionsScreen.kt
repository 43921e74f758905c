/*
 * Describes a navigation step without arguments that opens a new ExchangeConditionsFragment.
 * CREATOR provides the parcel reader.
 */
package loyalty.screens.factories

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import app.catalog.navigation.ScreenCreator
import ru.av.feature.loyalty.screens.exchangeconditions.view.ExchangeConditionsFragment

class ExchangeConditionsScreen : FragmentChainStep(0) {

    /**
     * Kept in step with the class getFragment instantiates.
     */
    override fun getScreenClass(): KClass<out Fragment> = ExchangeConditionsFragment::class

    override fun getFragment(): Fragment = ExchangeConditionsFragment()

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // There is no state to save, so one placeholder int is written. A reader must consume
        // exactly that one int or later reads in the same parcel shift.
        dest.writeInt(1)
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR =
            ScreenCreator<ExchangeConditionsScreen>(27)
    }
}
