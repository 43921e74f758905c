/*
 * Describes a navigation step that opens CardInfoFragment with a CardInfoScreenArg attached.
 * getFragment builds a fresh fragment and stores the argument under a fixed key. writeToParcel
 * saves the same argument so the step can be restored from a parcel, and CREATOR supplies the
 * matching reader.
 */
package loyalty.screens.factories

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.model2.CardInfoScreenArg
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import app.catalog.navigation.ScreenCreator
import ru.av.feature.loyalty.screens.cardinfo.CardInfoFragment

class CardInfoScreen(
    val arguments: CardInfoScreenArg
) : FragmentChainStep(0) {

    /**
     * Must name the same class that getFragment instantiates, so the two stay in step when the
     * target fragment changes.
     */
    override fun getScreenClass(): KClass<out Fragment> = CardInfoFragment::class

    override fun getFragment(): Fragment {
            val fragment = CardInfoFragment()
            // The argument object is stored under this exact key string, so changing the key here
            // alone changes where the fragment finds its argument.
            FragmentArgsUtil.putArguments(
                fragment,
                "ru.av.feature.loyalty.screens.cardinfo.CARD_INFO_UI_MODEL" to arguments
            )
            return fragment
        }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // writeParcelable records the argument's class name before its contents, so whatever reads
        // this back needs a class loader that can resolve that class.
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CardInfoScreen> = ScreenCreator<CardInfoScreen>(24)
    }
}
