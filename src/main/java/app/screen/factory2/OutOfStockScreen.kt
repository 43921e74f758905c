/*
 * Navigation step that opens OutOfStockFragment with its OutOfStocksScreenArguments. getFragment
 * sets a new bundle, holding the arguments under a fixed key, as the fragment's arguments.
 * writeToParcel writes the arguments as one parcelable, and CREATOR reads it back into a new
 * screen.
 */
package app.screen.factory2

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.screen.args.OutOfStocksScreenArguments
import androidx.core.os.bundleOf
import kotlin.reflect.KClass
import ru.av.feature.cart.screens.outofstock.view.OutOfStockFragment

class OutOfStockScreen(
    val arguments: OutOfStocksScreenArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = OutOfStockFragment::class

    override fun getFragment(): Fragment {
        val fragment: Fragment = OutOfStockFragment()
        // bundleOf builds a fresh Bundle, and the assignment replaces any arguments the fragment
        // already had.
        fragment.arguments = bundleOf(
            "ru.av.feature.cart.screens.outofstock.view.ARGUMENTS" to arguments
        )
        return fragment
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(arguments, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<OutOfStockScreen> = object : Parcelable.Creator<OutOfStockScreen> {
            // Reads with this class's loader so the arguments class resolves; a null result makes
            // the !! throw.
            override fun createFromParcel(parcel: Parcel): OutOfStockScreen = run {
                OutOfStockScreen(
                    parcel.readParcelable<OutOfStocksScreenArguments>(
                        OutOfStockScreen::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<OutOfStockScreen?> = arrayOfNulls(size)
        }
    }
}
