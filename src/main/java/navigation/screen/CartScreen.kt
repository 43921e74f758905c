/*
 * Argument-free navigation step for the cart: it names itself "CART", creates a new CartFragment
 * on each call and parcels as one marker int.
 */
package navigation.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.cart.screens.cart.view.CartFragment

class CartScreen : FragmentChainStep(0) {

    override fun getScreenName(): String = "CART"

    override fun getScreenClass(): KClass<*> = CartFragment::class

    override fun getFragment(): Fragment = CartFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Marker value; this screen has no state of its own
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartScreen> = object : Parcelable.Creator<CartScreen> {
        override fun createFromParcel(parcel: Parcel): CartScreen = run {
            // Consumes the single int written by writeToParcel, so reading mirrors writing; its
            // value is ignored.
            parcel.readInt()
            CartScreen()
        }

        override fun newArray(size: Int): Array<CartScreen?> = arrayOfNulls(size)
    }
    }
}
