/*
 * Navigation step that opens ProductCollectionFragment with a ProductCollectionScreenArguments
 * payload placed into a Bundle by bundleOf. It parcels itself as just that payload. writeToParcel
 * and CREATOR handle the same single field in the same order, which lets the step be saved and
 * rebuilt.
 */
package app.catalog.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.productcollection.ProductCollectionScreenArguments
import androidx.core.os.bundleOf
import ru.av.feature.catalog.screens.productcollection.view.ProductCollectionFragment

internal class ProductCollectionScreen(
    private val screenArguments: ProductCollectionScreenArguments
) : FragmentChainStep() {
    override fun getScreenClass() = ProductCollectionFragment::class



    override fun getFragment(): Fragment {
        val fragment: Fragment = ProductCollectionFragment()
        // bundleOf picks the Bundle put method from the value's type, so the payload is stored as
        // a Parcelable under this key. Each call does this on a new fragment.
        fragment.arguments = bundleOf(
            "ru.av.feature.catalog.screens.productcollection.view.KEY_ARGUMENTS" to screenArguments
        )
        return fragment
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(screenArguments, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCollectionScreen> = object : Parcelable.Creator<ProductCollectionScreen> {
            override fun createFromParcel(source: Parcel): ProductCollectionScreen =
                ProductCollectionScreen(
                    screenArguments = source.readParcelable(ProductCollectionScreenArguments::class.java.classLoader)!!
                )

            override fun newArray(size: Int): Array<ProductCollectionScreen?> = arrayOfNulls(size)
        }

    }
}
