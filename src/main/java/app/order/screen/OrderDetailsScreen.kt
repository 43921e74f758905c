/*
 * Navigation step that opens the order details fragment with a given OrderDetailsArguments.
 * getFragment builds a new fragment on each call and attaches the arguments under a fixed string
 * key. Parceling saves only those arguments, and reading them back is done by the
 * ScreenParcelCreator built with 15.
 */
package app.order.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import loyalty.screens.factories.ScreenParcelCreator
import orders.OrderDetailsArguments
import ru.av.feature.orderhistory.screens.details.view.OrderDetailsFragment

class OrderDetailsScreen(
    val arguments: OrderDetailsArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = OrderDetailsFragment::class

    override fun getFragment(): Fragment {
        val fragment = OrderDetailsFragment()
        // Fragment arguments are looked up by key, so this literal must match the string used on
        // the reading side.
        FragmentArgsUtil.putArguments(
            fragment,
            "ru.av.feature.orderhistory.screens.details.view.DETAILS_ARGUMENTS" to arguments
        )
        return fragment
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(arguments, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailsScreen> =
            ScreenParcelCreator(15) as Parcelable.Creator<OrderDetailsScreen>
    }
}
