/*
 * A navigation step for StampProductDetailsFragment that carries only a product code string.
 * getFragment stores the code in the fragment's bundle. writeToParcel and CREATOR round-trip the
 * same string.
 */
package app.navigation.products

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import androidx.core.os.bundleOf
import kotlin.reflect.KClass
import ru.av.feature.productdetails.screens.stampproductdetails.view.StampProductDetailsFragment

class StampProductDetailsScreen constructor(
    val productCode: String
) : FragmentChainStep(), Parcelable {

    override fun getScreenClass(): KClass<*> = StampProductDetailsFragment::class

    override fun getFragment(): Fragment {
        val fragment: Fragment = StampProductDetailsFragment()
        // The code is stored as a String under the PRODUCT_ID key, and any code reading it must
        // use that exact string.
        fragment.arguments = bundleOf(
            "ru.av.feature.productdetails.screens.stampproductdetails.view.PRODUCT_ID" to productCode
        )
        return fragment
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // writeString here must stay mirrored by readString in createFromParcel, because a Parcel
        // is read back in write order.
        dest.writeString(productCode)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StampProductDetailsScreen> = object : Parcelable.Creator<StampProductDetailsScreen> {
            override fun createFromParcel(parcel: Parcel): StampProductDetailsScreen =
                // A null string throws.
                StampProductDetailsScreen(parcel.readString()!!)

            override fun newArray(size: Int): Array<StampProductDetailsScreen?> = arrayOfNulls(size)
        }
    }
}
