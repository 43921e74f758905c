/*
 * Describes a navigation step that opens CardAdditionFragment with a PaymentSource attached as its
 * argument. getFragment builds a fresh fragment and stores the PaymentSource under a fixed key.
 * writeToParcel saves it for restoring the step, and CREATOR supplies the reader.
 */
package loyalty.screens.factories

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.model2.PaymentSource
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import app.catalog.navigation.ScreenCreator
import ru.av.feature.loyalty.screens.addition.view.CardAdditionFragment

class FenvaTixScreen(
    val arguments: PaymentSource
) : FragmentChainStep(0) {

    /**
     * Names the class that getFragment actually creates, CardAdditionFragment, and must be kept
     * matching it.
     */
    override fun getScreenClass(): KClass<out Fragment> = CardAdditionFragment::class

    override fun getFragment(): Fragment {
            val fragment = CardAdditionFragment()
            // The PaymentSource is stored under this key string, so altering the key changes where
            // the fragment receives it.
            FragmentArgsUtil.putArguments(
                fragment,
                "ru.av.feature.loyalty.screens.addition.view.ARGUMENTS" to arguments
            )
            return fragment
        }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The argument's class name goes into the parcel ahead of its contents, so the reader
        // needs a class loader that resolves it.
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR =
            ScreenCreator<FenvaTixScreen>(23)
    }
}
