package navigation.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.parcel.ParcelCreator
import kotlin.reflect.KClass
import ru.av.feature.cart.screens.cart.view.CartFragment

/**
 * Has no state: each fragment access returns a new CartFragment.
 */
class CartScreen : FragmentChainStep(0) {

    /**
     * Checkout does not override the screen name; only this screen does.
     */
    override fun getScreenName(): String = "CART"

    override val screenClass: KClass<*>
        get() = CartFragment::class

    override val fragment: Fragment
        get() = CartFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Marker value; this screen has no state of its own
        out.writeInt(1)
    }

    companion object {
        /**
         * Each screen here passes a different number to ParcelCreator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CartScreen> = ParcelCreator(25)
    }
}
