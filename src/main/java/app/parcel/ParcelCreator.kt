/*
 * Implements one Parcelable.Creator that rebuilds many navigation screens and screen argument
 * types, with the integer given to the constructor choosing which. createFromParcel and newArray
 * switch on the same kind values, so an instance always reads and allocates for one type. Kinds 0
 * through 28 are mapped explicitly, and every other value falls back to CategoryScreen. Each
 * branch must read fields in the exact order the matching type writes them, so changing a type's
 * writeToParcel means changing its branch here too. Nested arguments are read with the owning
 * class's class loader, and some arguments travel as Serializable instead.
 */
package app.parcel

import app.product.Product
import android.os.Parcel
import android.os.Parcelable
import analytics.params2.CatalogEventParams
import app.address.edit.AddressEditScreenArguments
import app.address2.AddressMapArguments
import app.anniversary.navigation.AvAnniversaryDetailsScreen
import app.anniversary.navigation.MissionsGridScreen
import app.bonus3.BonusStatisticsHostScreenArguments
import app.catalog.navigation.CatalogScreen
import app.catalog.navigation.CategoryScreen
import app.category.CategoryScreenArguments
import app.levels2.LevelsScreenArguments
import app.main.cards.MainCardPickArguments
import app.model2.AvAnniversaryDetailsScreenArguments
import app.navigation.screens.AddressEditScreen
import app.navigation.screens.SavedAddressesScreen
import app.navigation.screens.SearchAddressScreen
import app.navigation.screens.SpecialTimeslotsScreen
import order.selvodor.CustomerInStoreScreenArguments
import priviro.OrderFeaturesScreenArguments
import app.savedaddress.SavedAddressScreenArguments
import app.screen.args.OutOfStocksScreenArguments
import app.screen.args.ProductReplacementArguments2
import app.screen.args.SearchAddressArguments
import app.screen.args.SpecialTimeslotsArguments
import app.search4.SearchResultScreenArguments
import app.store.locator.StoreLocatorFragmentArguments
import app.webview.WebViewScreenArguments
import aboutapp2.AboutAppKey
import address.map.navigation.AddressMapScreen
import app.bravovan.LoyaltyFeedScreen
import app.screen.factory2.CustomerInStoreScreen
import app.screen.factory2.LevelsScreen
import app.screen.factory2.OutOfStockScreen
import app.screen.factory2.WarningDeliveryTypeScreen
import app.categorylist.CategoryListScreenArguments
import navigation.screen.AdditionalOptionsScreen
import navigation.screen.CartScreen
import navigation.screen.CheckoutScreen
import navigation.screen.ProductReplacementScreen
import navigation.screens.AuthScreen
import navigation.screens.EnterPhoneScreen
import navigation.screens.MainCardPickScreen
import redeem.catalog.RedeemCatalogScreenArguments
import sorting.SortingFragmentArguments
import screens.telretec.BonusStatisticsScreen
import warnings.WarningDeliveryTypeScreenArguments

/**
 * Shared parcel creator; [kindCreator] selects which parcelable type is read or allocated.
 */
class ParcelCreator(private val kindCreator: Int) : Parcelable.Creator<Any> {

    /**
     * Returns Any, so callers must cast to the type their kind stands for. Reading starts at the
     * parcel's current position.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Loop counter used only by kind 6. It is declared outside the when and starts at 0 on
        // every call.
        var index2 = 0
        return when (kindCreator) {
            // Mirrors ProductDetailsScreenArguments.writeToParcel: a non-null product code, whose
            // !! throws on null, then an optional condition, then a flag stored as an int where
            // any non-zero value means true.
            0 -> ProductDetailsScreenArguments(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0
            )
            // The whole argument is a single double.
            1 -> RedeemCatalogScreenArguments(parcel.readDouble())
            2 -> SearchResultScreenArguments(parcel.readString()!!)
            // A non-null string is followed by a nullable CatalogEventParams, loaded through the
            // SortingFragmentArguments class loader.
            3 -> SortingFragmentArguments(
                parcel.readString()!!,
                parcel.readParcelable<CatalogEventParams>(
                    SortingFragmentArguments::class.java.classLoader
                )
            )
            4 -> StoreLocatorFragmentArguments(parcel.readString()!!)
            // Product is read as a Serializable and cast. The optional Boolean is stored as a
            // presence int and then a value int. For example, 1 then 0 gives false, while a
            // leading 0 gives null and the second int is not read.
            5 -> WarningDeliveryTypeScreenArguments(
                parcel.readSerializable() as Product,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
            6 -> {
                // The first boolean flag is followed by two nullable strings.
                val equals = parcel.readInt() != 0
                val readString = parcel.readString()
                val readString2 = parcel.readString()
                // The set is stored as a presence int. A value of 0 gives a null set; otherwise a
                // count follows, then that many strings.
                if (parcel.readInt() == 0) {
                    WebViewScreenArguments(equals, readString, readString2, null)
                } else {
                    val readInt = parcel.readInt()
                    // LinkedHashSet keeps the strings in insertion order and drops duplicates. For
                    // example, a count of 3 with "a", "b", "a" yields a set of size 2, although
                    // all three strings are still read.
                    val linkedHashSet = LinkedHashSet<String?>(readInt)
                    while (index2 < readInt) {
                        linkedHashSet.add(parcel.readString())
                        index2++
                    }
                    WebViewScreenArguments(equals, readString, readString2, linkedHashSet)
                }
            }
            // Screen kinds that wrap arguments read one nullable parcelable through the screen
            // class's own class loader.
            7 -> CustomerInStoreScreen(
                parcel.readParcelable<CustomerInStoreScreenArguments>(
                    CustomerInStoreScreen::class.java.classLoader
                )
            )
            8 -> LevelsScreen(
                parcel.readParcelable<LevelsScreenArguments>(
                    LevelsScreen::class.java.classLoader
                )
            )
            9 -> OutOfStockScreen(
                parcel.readParcelable<OutOfStocksScreenArguments>(
                    OutOfStockScreen::class.java.classLoader
                )
            )
            10 -> WarningDeliveryTypeScreen(
                parcel.readParcelable<WarningDeliveryTypeScreenArguments>(
                    WarningDeliveryTypeScreen::class.java.classLoader
                )
            )
            11 -> {
                // Kinds 11, 17, 18, 22, 25 and 26 build objects without data, but each still reads
                // and discards one int so the parcel position moves past it.
                parcel.readInt()
                AboutAppKey()
            }
            12 -> AddressEditScreen(
                parcel.readParcelable<AddressEditScreenArguments>(
                    AddressEditScreen::class.java.classLoader
                )
            )
            13 -> SavedAddressesScreen(
                parcel.readParcelable<SavedAddressScreenArguments>(
                    SavedAddressesScreen::class.java.classLoader
                )
            )
            14 -> SearchAddressScreen(
                parcel.readParcelable<SearchAddressArguments>(
                    SearchAddressScreen::class.java.classLoader
                )
            )
            15 -> SpecialTimeslotsScreen(
                parcel.readParcelable<SpecialTimeslotsArguments>(
                    SpecialTimeslotsScreen::class.java.classLoader
                )
            )
            // The arguments arrive as a Serializable. The cast throws ClassCastException if the
            // stored object is of another type.
            16 -> AddressMapScreen(parcel.readSerializable() as AddressMapArguments)
            17 -> {
                parcel.readInt()
                EnterPhoneScreen()
            }
            18 -> {
                parcel.readInt()
                AuthScreen()
            }
            19 -> MainCardPickScreen(parcel.readSerializable() as MainCardPickArguments)
            20 -> AvAnniversaryDetailsScreen(
                parcel.readParcelable<AvAnniversaryDetailsScreenArguments>(
                    AvAnniversaryDetailsScreen::class.java.classLoader
                )
            )
            // Reads the same argument type as kind 20, but through the MissionsGridScreen class
            // loader.
            21 -> MissionsGridScreen(
                parcel.readParcelable<AvAnniversaryDetailsScreenArguments>(
                    MissionsGridScreen::class.java.classLoader
                )
            )
            22 -> {
                parcel.readInt()
                LoyaltyFeedScreen()
            }
            23 -> BonusStatisticsScreen(
                parcel.readParcelable<BonusStatisticsHostScreenArguments>(
                    BonusStatisticsScreen::class.java.classLoader
                )
            )
            24 -> AdditionalOptionsScreen(
                parcel.readParcelable<OrderFeaturesScreenArguments>(
                    AdditionalOptionsScreen::class.java.classLoader
                )
            )
            25 -> {
                parcel.readInt()
                CartScreen()
            }
            26 -> {
                parcel.readInt()
                CheckoutScreen()
            }
            27 -> ProductReplacementScreen(
                parcel.readParcelable<ProductReplacementArguments2>(
                    ProductReplacementScreen::class.java.classLoader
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
     * Allocates an array of nulls typed to the kind's class, then casts it to Array<Any?> without
     * a check. The runtime element type stays specific, so storing another type in it throws
     * ArrayStoreException.
     */
    override fun newArray(size: Int): Array<Any?> {
        return when (kindCreator) {
            0 -> arrayOfNulls<ProductDetailsScreenArguments>(size) as Array<Any?>
            1 -> arrayOfNulls<RedeemCatalogScreenArguments>(size) as Array<Any?>
            2 -> arrayOfNulls<SearchResultScreenArguments>(size) as Array<Any?>
            3 -> arrayOfNulls<SortingFragmentArguments>(size) as Array<Any?>
            4 -> arrayOfNulls<StoreLocatorFragmentArguments>(size) as Array<Any?>
            5 -> arrayOfNulls<WarningDeliveryTypeScreenArguments>(size) as Array<Any?>
            6 -> arrayOfNulls<WebViewScreenArguments>(size) as Array<Any?>
            7 -> arrayOfNulls<CustomerInStoreScreen>(size) as Array<Any?>
            8 -> arrayOfNulls<LevelsScreen>(size) as Array<Any?>
            9 -> arrayOfNulls<OutOfStockScreen>(size) as Array<Any?>
            10 -> arrayOfNulls<WarningDeliveryTypeScreen>(size) as Array<Any?>
            11 -> arrayOfNulls<AboutAppKey>(size) as Array<Any?>
            12 -> arrayOfNulls<AddressEditScreen>(size) as Array<Any?>
            13 -> arrayOfNulls<SavedAddressesScreen>(size) as Array<Any?>
            14 -> arrayOfNulls<SearchAddressScreen>(size) as Array<Any?>
            15 -> arrayOfNulls<SpecialTimeslotsScreen>(size) as Array<Any?>
            16 -> arrayOfNulls<AddressMapScreen>(size) as Array<Any?>
            17 -> arrayOfNulls<EnterPhoneScreen>(size) as Array<Any?>
            18 -> arrayOfNulls<AuthScreen>(size) as Array<Any?>
            19 -> arrayOfNulls<MainCardPickScreen>(size) as Array<Any?>
            20 -> arrayOfNulls<AvAnniversaryDetailsScreen>(size) as Array<Any?>
            21 -> arrayOfNulls<MissionsGridScreen>(size) as Array<Any?>
            22 -> arrayOfNulls<LoyaltyFeedScreen>(size) as Array<Any?>
            23 -> arrayOfNulls<BonusStatisticsScreen>(size) as Array<Any?>
            24 -> arrayOfNulls<AdditionalOptionsScreen>(size) as Array<Any?>
            25 -> arrayOfNulls<CartScreen>(size) as Array<Any?>
            26 -> arrayOfNulls<CheckoutScreen>(size) as Array<Any?>
            27 -> arrayOfNulls<ProductReplacementScreen>(size) as Array<Any?>
            // Kind 28 and the CategoryScreen default match the last two branches of
            // createFromParcel, keeping both methods on the same kind-to-type mapping.
            28 -> arrayOfNulls<CatalogScreen>(size) as Array<Any?>
            else -> arrayOfNulls<CategoryScreen>(size) as Array<Any?>
        }
    }
}
