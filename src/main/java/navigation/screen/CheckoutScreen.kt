/*
 * Argument-free navigation step for checkout that creates a new CheckoutFragment on each call and
 * parcels as one marker int.
 */
package navigation.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.checkout.screens.checkout.view.CheckoutFragment

class CheckoutScreen : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = CheckoutFragment::class

    override fun getFragment(): Fragment = CheckoutFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Marker value; this screen has no state of its own
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutScreen> = object : Parcelable.Creator<CheckoutScreen> {
            override fun createFromParcel(parcel: Parcel): CheckoutScreen = run {
                // Consumes the single int written by writeToParcel, so reading mirrors writing;
                // the value itself is never checked.
                parcel.readInt()
                CheckoutScreen()
            }

            override fun newArray(size: Int): Array<CheckoutScreen?> = arrayOfNulls(size)
        }
    }
}
