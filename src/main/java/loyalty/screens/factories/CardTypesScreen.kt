/*
 * Describes a navigation step without arguments that opens a new CardTypesFragment. CREATOR
 * supplies the parcel reader.
 */
package loyalty.screens.factories

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import app.catalog.navigation.ScreenCreator
import ru.av.feature.loyalty.screens.additiontype.view.CardTypesFragment

class CardTypesScreen : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<out Fragment> = CardTypesFragment::class

    override fun getFragment(): Fragment = CardTypesFragment()

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // There is nothing to save, so a single placeholder int is written. Any reader of this
        // step must consume exactly one int to keep the parcel position aligned.
        dest.writeInt(1)
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR =
            ScreenCreator<CardTypesScreen>(25)
    }
}
