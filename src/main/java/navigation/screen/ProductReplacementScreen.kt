/*
 * Navigation step that opens ProductReplacementFragment with ProductReplacementArguments2 placed
 * in its arguments bundle, passing 0 to FragmentChainStep. The step is Parcelable: writeToParcel
 * stores only the arguments, and CREATOR restores them to rebuild the step.
 */
package navigation.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.cart.screens.replacement.view.ProductReplacementFragment
import app.screen.args.ProductReplacementArguments2

class ProductReplacementScreen(private val arguments: ProductReplacementArguments2) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = ProductReplacementFragment::class

    override fun getFragment(): Fragment {
            val fragment = ProductReplacementFragment()
            // The key is the fragment's fully qualified class name written as a literal, so
            // renaming the class leaves it unchanged; any reader must use the same text.
            fragment.arguments = bundleOf(
                "ru.av.feature.cart.screens.replacement.view.ProductReplacementFragment" to arguments
            )
            return fragment
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(arguments, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductReplacementScreen> = object : Parcelable.Creator<ProductReplacementScreen> {
            override fun createFromParcel(parcel: Parcel): ProductReplacementScreen = run {
                // The read uses this class's class loader, and the !! throws if the parcel
                // contains null instead of arguments.
                ProductReplacementScreen(
                    parcel.readParcelable<ProductReplacementArguments2>(
                        ProductReplacementScreen::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<ProductReplacementScreen?> = arrayOfNulls(size)
        }
    }
}
