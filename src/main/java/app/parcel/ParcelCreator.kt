package app.parcel

import app.product.Product
import android.os.Parcel
import android.os.Parcelable
import app.address.edit.AddressEditScreenArguments
import app.anniversary.navigation.AvAnniversaryDetailsScreen
import app.anniversary.navigation.MissionsGridScreen
import app.catalog.navigation.CatalogScreen
import app.catalog.navigation.CategoryScreen
import app.category.CategoryScreenArguments
import app.model2.AvAnniversaryDetailsScreenArguments
import app.navigation.screens.GartaBexScreen
import app.savedaddress.SavedAddressScreenArguments
import app.screen.args.SearchAddressArguments
import app.screen.args.GartaBexArguments
import app.store.locator.StoreLocatorFragmentArguments
import app.webview.WebViewScreenArguments
import app.categorylist.CategoryListScreenArguments
import redeem.catalog.PrileLiaScreenArguments
import warnings.LorvaTroTypeScreenArguments

/**
 * Shared parcel creator; [kindCreator] selects which parcelable type is read or allocated.
 */
class ParcelCreator(private val kindCreator: Int) : Parcelable.Creator<Any> {
    /**
     * Each case must read the same values, in the same order and count, that its type writes. A
     * single extra or missing read shifts every later value. For example, case 0 reads
     * productCode, condition, then a 1/0 flag, matching
     * ProductDetailsScreenArguments.writeToParcel.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Only the loop in case 6 uses this counter.
        var index2 = 0
        // Any kindCreator outside 0..28 falls to CategoryScreen, here and in newArray. A kind
        // number must therefore stay paired with the CREATOR that passes it.
        return when (kindCreator) {
            1 -> PrileLiaScreenArguments(parcel.readDouble())
            // A nullable Boolean takes two ints. The first is a presence flag and the second the
            // value, so 0 gives null, 1,1 gives true, and 1,0 gives false.
            5 -> LorvaTroTypeScreenArguments(
                parcel.readSerializable() as Product,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
            6 -> {
                val equals = parcel.readInt() != 0
                val readString = parcel.readString()
                val readString2 = parcel.readString()
                // A leading 0 means a null set. Otherwise a count follows, then that many strings.
                // Duplicate strings collapse, so the set can hold fewer than the count, and
                // insertion order is kept.
                if (parcel.readInt() == 0) {
                    WebViewScreenArguments(equals, readString, readString2, null)
                } else {
                    val readInt = parcel.readInt()
                    val linkedHashSet = LinkedHashSet<String?>(readInt)
                    while (index2 < readInt) {
                        linkedHashSet.add(parcel.readString())
                        index2++
                    }
                    WebViewScreenArguments(equals, readString, readString2, linkedHashSet)
                }
            }
            15 -> GartaBexScreen(
                parcel.readParcelable<GartaBexArguments>(
                    GartaBexScreen::class.java.classLoader
                )
            )
            28 -> CatalogScreen(
                parcel.readParcelable<CategoryListScreenArguments>(
                    CatalogScreen::class.java.classLoader
                )
            )
            else -> CategoryScreen(
                parcel.readParcelable<CategoryScreenArguments>(
                    CategoryScreen::class.java.classLoader
                )
            )
        }
    }

    /**
     * The kind-to-type mapping must match createFromParcel. The cast to Array<Any?> succeeds at
     * runtime because JVM arrays are covariant.
     */
    override fun newArray(size: Int): Array<Any?> {
        return when (kindCreator) {
            1 -> arrayOfNulls<PrileLiaScreenArguments>(size) as Array<Any?>
            5 -> arrayOfNulls<LorvaTroTypeScreenArguments>(size) as Array<Any?>
            6 -> arrayOfNulls<WebViewScreenArguments>(size) as Array<Any?>
            15 -> arrayOfNulls<GartaBexScreen>(size) as Array<Any?>
            28 -> arrayOfNulls<CatalogScreen>(size) as Array<Any?>
            else -> arrayOfNulls<CategoryScreen>(size) as Array<Any?>
        }
    }
}
