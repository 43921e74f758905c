/*
 * Navigation step for the order list host fragment that needs no arguments. getFragment returns a
 * new fragment on each call, and reading from a Parcel is done by the ScreenParcelCreator built
 * with 16.
 */
package app.order.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.orderhistory.screens.list.host.view.OrderListHostFragment
import loyalty.screens.factories.ScreenParcelCreator

class OrderListHostScreen() : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = OrderListHostFragment::class

    override fun getFragment(): Fragment = OrderListHostFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The class has no fields, so this int is the only thing written.
        out.writeInt(1)
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<OrderListHostScreen> =
            ScreenParcelCreator(16) as Parcelable.Creator<OrderListHostScreen>
    }
}
