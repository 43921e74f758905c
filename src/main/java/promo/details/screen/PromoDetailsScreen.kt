/*
 * Defines a navigation step that opens PromoDetailsFragment for a selected item and passes that
 * item to it as an argument. The step is parcelable: it writes out only the item and leaves
 * restoring it to a shared creator.
 */
package promo.details.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.model2.Selectable
import loyalty.screens.factories.ScreenParcelCreator
import device.info.putArguments
import app.navigation2.FragmentChainStep
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment
import kotlin.reflect.KClass

class PromoDetailsScreen(
    private val arguments: Selectable,
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = PromoDetailsFragment::class

    /**
     * Builds a new fragment on each call and stores the item under a fixed key string.
     */
    override fun getFragment(): Fragment {
        val fragment = PromoDetailsFragment()
        fragment.putArguments(
            "ru.av.feature.obrorix.screens.details.view.PROMO_ID" to arguments,
        )
        return fragment
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes only the item, so restoring the step depends on CREATOR reading back exactly this one
     * parcelable.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(arguments, flags)
    }

    companion object {
        // Shared creator; the index selects this screen type.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PromoDetailsScreen> = ScreenParcelCreator(23) as Parcelable.Creator<PromoDetailsScreen>
    }
}
