/*
 * Navigation step that opens ProductListFragment and passes one flag, whether the full-screen
 * style is enabled, through the fragment's Bundle. The flag is parcelled as an int, so saving and
 * restoring the step keeps it.
 */
package app.catalog.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import androidx.core.os.bundleOf
import ru.av.feature.productlist.screens.productlist.view.ProductListFragment

internal class ProductListScreen(
    private val fullScreenStyleEnabled: Boolean
) : FragmentChainStep() {

    override fun getScreenClass() = ProductListFragment::class

    override fun getFragment(): Fragment {
        val fragment: Fragment = ProductListFragment()
        fragment.arguments = bundleOf(
            "ru.av.feature.productlist.screens.productlist.view.ProductListFragment.isFullScreenStyleEnabled" to fullScreenStyleEnabled
        )
        return fragment
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean goes into the parcel as 1 for true and 0 for false, because no Boolean is
        // written directly here.
        dest.writeInt(if (fullScreenStyleEnabled) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductListScreen> = object : Parcelable.Creator<ProductListScreen> {
            override fun createFromParcel(source: Parcel): ProductListScreen =
                ProductListScreen(fullScreenStyleEnabled = (source.readInt() != 0))

            override fun newArray(size: Int): Array<ProductListScreen?> = arrayOfNulls(size)
        }
    }
}
