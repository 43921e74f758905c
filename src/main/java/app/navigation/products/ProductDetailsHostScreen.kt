/*
 * A navigation step that opens ProductDetailsHostFragment with ProductDetailsScreenArguments and
 * can travel through a Parcel. getFragment places the arguments in a fresh fragment's bundle.
 * writeToParcel and CREATOR write and read that same single value, so the two must change
 * together.
 */
package app.navigation.products

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.parcel.ProductDetailsScreenArguments
import androidx.core.os.bundleOf
import kotlin.reflect.KClass
import ru.av.feature.productdetails.screens.productdetails.view.ProductDetailsFragment
import ru.av.feature.productdetails.screens.productdetailshost.view.ProductDetailsHostFragment

class ProductDetailsHostScreen constructor(
    val arguments: ProductDetailsScreenArguments
) : FragmentChainStep(), Parcelable {

    override fun getScreenClass(): KClass<*> = ProductDetailsHostFragment::class

    /**
     * Each call creates a new fragment and replaces its arguments bundle with one entry. The key
     * is the same string that ProductDetailsScreen uses.
     */
    override fun getFragment(): Fragment {
        val fragment: Fragment = ProductDetailsHostFragment()
        fragment.arguments = bundleOf(
            "ru.av.feature.productdetails.screens.view.KEY_PRODUCT_ARGUMENTS" to arguments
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
        // Only arguments is written, and createFromParcel reads exactly this one value back.
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetailsHostScreen> = object : Parcelable.Creator<ProductDetailsHostScreen> {
            // The screen's class loader lets the arguments class be resolved. A null read makes !!
            // throw NullPointerException.
            override fun createFromParcel(parcel: Parcel): ProductDetailsHostScreen =
                ProductDetailsHostScreen(parcel.readParcelable<ProductDetailsScreenArguments>(ProductDetailsHostScreen::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<ProductDetailsHostScreen?> = arrayOfNulls(size)
        }
    }
}
