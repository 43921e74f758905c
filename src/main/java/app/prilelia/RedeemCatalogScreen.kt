/*
 * Defines a navigation step that opens RedeemCatalogFragment with the RedeemCatalogScreenArguments
 * it was built with. getFragment creates a new fragment on each call and stores those arguments in
 * it under a fixed key. Parcelling writes only the arguments, and restoring goes through a shared
 * ScreenParcelCreator built with 24.
 */
package app.prilelia

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import loyalty.screens.factories.ScreenParcelCreator
import app.navigation2.FragmentChainStep
import redeem.catalog.RedeemCatalogScreenArguments
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.feature.redeembonuspoints.screens.prilelia.view.RedeemCatalogFragment

class RedeemCatalogScreen(
    val arguments: RedeemCatalogScreenArguments
) : FragmentChainStep(0) {
    override fun getScreenClass(): KClass<*> = RedeemCatalogFragment::class
    override fun getFragment(): Fragment {
            val fragment = RedeemCatalogFragment()
            FragmentArgsUtil.putArguments(
                fragment,
                "ru.av.feature.redeembonuspoints.screens.prilelia.view.REDEEM_CATALOG_ARUGMETS" to arguments
            )
            return fragment
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the arguments' class name before their contents, so the reading
        // side can recreate them.
        dest.writeParcelable(arguments, flags)
    }

    companion object {
        /**
         * The cast is unchecked, so the creator's output is assumed to be a RedeemCatalogScreen.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<RedeemCatalogScreen> = ScreenParcelCreator(24) as Parcelable.Creator<RedeemCatalogScreen>
    }
}
