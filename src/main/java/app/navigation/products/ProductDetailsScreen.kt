/*
 * A navigation step for ProductDetailsFragment that carries ProductDetailsScreenArguments, names
 * itself from the product code and condition, and can be parcelled. The fragment bundle,
 * writeToParcel and CREATOR all use the single arguments value, so any new field must be handled
 * in all three places.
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
import app.util4.GeneralUtils

class ProductDetailsScreen constructor(
    val arguments: ProductDetailsScreenArguments
) : FragmentChainStep(), Parcelable {

    /**
     * A null condition is passed as an empty string, so concatStrings always receives two non-null
     * strings.
     */
    override fun getScreenName(): String = GeneralUtils.concatStrings(arguments.productCode, arguments.condition.orEmpty())

    override fun getScreenClass(): KClass<*> = ProductDetailsFragment::class

    /**
     * Builds a fresh fragment per call. The key matches the host screen's, so both fragments store
     * their arguments under one name.
     */
    override fun getFragment(): Fragment {
        val fragment: Fragment = ProductDetailsFragment()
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
        // The written value must match what createFromParcel reads back.
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetailsScreen> = object : Parcelable.Creator<ProductDetailsScreen> {
            // A missing arguments value throws NullPointerException through !!.
            override fun createFromParcel(parcel: Parcel): ProductDetailsScreen =
                ProductDetailsScreen(parcel.readParcelable<ProductDetailsScreenArguments>(ProductDetailsScreen::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<ProductDetailsScreen?> = arrayOfNulls(size)
        }
    }
}
