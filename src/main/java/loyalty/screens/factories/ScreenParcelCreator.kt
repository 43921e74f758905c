/*
 * Rebuilds screen objects from a Parcel and allocates typed arrays of them, with each creator
 * instance bound to one screen kind by the integer passed at construction. createFromParcel and
 * newArray branch on the same numbers, 0 through 28, and both fall back to SearchAssistantScreen
 * for any other value. Screens that carry data are rebuilt from a single parcelable, serializable
 * or string read. Screens without data consume one placeholder int and are constructed empty. Each
 * branch must read exactly what the matching screen's writeToParcel wrote, as
 * UserPointsTransferScreen does for type 0.
 */
package loyalty.screens.factories

import android.os.Parcel
import android.os.Parcelable
import app.benefits.category.BenefitsCategoryScreenArguments
import zalrarix.BenefitsCategoryScreen
import zalrarix.BenefitsMainScreen
import zalrarix.FamilyMemberInfoScreen
import zalrarix.FamilyScreen
import zalrarix.InvitationScreen
import zalrarix.InviteToFamilyScreen
import mainscreen.MainFragmentScreen
import app.more.MoreScreen
import app.myaddresses.MyAddressesScreen
import app.navigation.products.ProductDetailsHostScreen
import app.navigation.products.ProductDetailsScreen
import app.navigation.products.StampProductDetailsScreen
import app.onboarding.OnboardingScreen
import app.order.screen.OrderDetailsScreen
import app.order.screen.OrderListHostScreen
import app.zallavex.PunchCardDetailsScreen
import app.zallavex.PunchListScreen
import app.zallavex.PunchReplacementScreen
import app.prilelia.RedeemCatalogScreen
import app.search.screens.SearchAssistantScreen
import oauth.RedirectConfig
import offers.OffersScreen
import orders.OrderDetailsArguments
import app.parcel.ProductDetailsScreenArguments
import profile.navigation.ProfileDataScreen
import profile.screens.ProfileQuestionnaireScreen
import promo.details.screen.PromoDetailsScreen
import punch.arguments.PunchCardDetailsArguments
import punch.arguments.PunchListArguments
import punch.arguments.PunchReplacementArguments
import redeem.catalog.RedeemCatalogScreenArguments
import roulette.screens2.BoughtAttemptsScreen
import roulette.screens2.RouletteGameScreen
import roulette.screens2.RouletteHostScreen
import roulette.screens2.RouletteInfoScreen
import webview.WebViewKey
import app.model2.FamilyMemberInfoScreenArg as FamilyMemberInfoScreenArgs
import app.model2.OffersScreenArguments
import app.model2.ParcelableMarker
import app.model2.Selectable as PromoDetailsArguments
import app.model2.RouletteGameHostScreenArguments
import app.model2.RouletteHostScreenArguments
import app.model2.Labeled as RouletteScreenArguments

/**
 * Shared parcel creator; [type] selects which screen class is read or allocated.
 */
class ScreenParcelCreator(
    val type: Int
) : Parcelable.Creator<Any> {

    /**
     * Reads values in the order the screen wrote them. For a type-13 creator, for example, the
     * parcel holds one OffersScreenArguments parcelable, which becomes the OffersScreen
     * constructor argument. A null where a value is required throws instead of producing a screen
     * with missing arguments.
     */
    override fun createFromParcel(
        parcel: Parcel
    ): Any =
        when (type) {
            // The screen class's own class loader is passed so that the argument class named in
            // the parcel can be resolved. The !! turns a null read here into an exception.
            0 ->
                UserPointsTransferScreen(
                    parcel.readParcelable<ParcelableMarker>(
                        UserPointsTransferScreen::class.java.classLoader
                    )!!
                )
            // Same pattern as type 0: one parcelable argument read with the screen's class loader,
            // and it must not be null.
            1 ->
                BenefitsCategoryScreen(
                    parcel.readParcelable<BenefitsCategoryScreenArguments>(
                        BenefitsCategoryScreen::class.java.classLoader
                    )!!
                )
            // The int read here is the placeholder that screens without data write, such as the 1
            // used elsewhere in this package. Its value is discarded, but skipping the read would
            // leave the parcel one int behind for anything read after it.
            2 -> {
                parcel.readInt()
                BenefitsMainScreen()
            }
            // FamilyMemberInfoScreenArgs is an import alias, so the type actually read is
            // FamilyMemberInfoScreenArg.
            3 ->
                FamilyMemberInfoScreen(
                    parcel.readParcelable<FamilyMemberInfoScreenArgs>(
                        FamilyMemberInfoScreen::class.java.classLoader
                    )!!
                )
            // Types 4, 5 and 6 are screens without data, each consuming one placeholder int before
            // construction.
            4 -> {
                parcel.readInt()
                FamilyScreen()
            }
            5 -> {
                parcel.readInt()
                InvitationScreen()
            }
            6 -> {
                parcel.readInt()
                InviteToFamilyScreen()
            }
            7 ->
                PunchCardDetailsScreen(
                    parcel.readParcelable<PunchCardDetailsArguments>(
                        PunchCardDetailsScreen::class.java.classLoader
                    )!!
                )
            // Types 8 and 9 read a Serializable rather than a Parcelable. The cast throws if the
            // stored object is of another type or is null.
            8 ->
                PunchListScreen(
                    parcel.readSerializable()
                            as PunchListArguments
                )
            9 ->
                PunchReplacementScreen(
                    parcel.readSerializable()
                            as PunchReplacementArguments
                )
            // Types 10, 11 and 12 are screens without data and consume one placeholder int each.
            10 -> {
                parcel.readInt()
                MainFragmentScreen()
            }
            11 -> {
                parcel.readInt()
                MoreScreen()
            }
            12 -> {
                parcel.readInt()
                MyAddressesScreen()
            }
            // Reads one OffersScreenArguments parcelable and requires it to be non-null.
            13 ->
                OffersScreen(
                    parcel.readParcelable<OffersScreenArguments>(
                        OffersScreen::class.java.classLoader
                    )!!
                )
            14 -> {
                parcel.readInt()
                OnboardingScreen()
            }
            // Reads one OrderDetailsArguments parcelable, and a null value throws.
            15 ->
                OrderDetailsScreen(
                    parcel.readParcelable<OrderDetailsArguments>(
                        OrderDetailsScreen::class.java.classLoader
                    )!!
                )
            16 -> {
                parcel.readInt()
                OrderListHostScreen()
            }
            // Type 17 rebuilds a WebViewKey from a RedirectConfig. The result is returned as Any,
            // so nothing here requires the class to be a screen step.
            17 ->
                WebViewKey(
                    parcel.readParcelable<RedirectConfig>(
                        WebViewKey::class.java.classLoader
                    )!!
                )
            // Types 18 and 19 read the same ProductDetailsScreenArguments type into different
            // screen classes, so only the creator's number decides between the host screen and the
            // plain details screen.
            18 ->
                ProductDetailsHostScreen(
                    parcel.readParcelable<ProductDetailsScreenArguments>(
                        ProductDetailsHostScreen::class.java.classLoader
                    )!!
                )
            19 ->
                ProductDetailsScreen(
                    parcel.readParcelable<ProductDetailsScreenArguments>(
                        ProductDetailsScreen::class.java.classLoader
                    )!!
                )
            // The stamp product screen is rebuilt from a plain string, which must have been
            // written as non-null or !! throws.
            20 ->
                StampProductDetailsScreen(parcel.readString()!!)

            // Types 21 and 22 are screens without data that consume one placeholder int each.
            21 -> {
                parcel.readInt()
                ProfileDataScreen()
            }
            22 -> {
                parcel.readInt()
                ProfileQuestionnaireScreen()
            }
            // PromoDetailsArguments is an alias for Selectable, which is the class actually read.
            23 ->
                PromoDetailsScreen(
                    parcel.readParcelable<PromoDetailsArguments>(
                        PromoDetailsScreen::class.java.classLoader
                    )!!
                )
            24 ->
                RedeemCatalogScreen(
                    parcel.readParcelable<RedeemCatalogScreenArguments>(
                        RedeemCatalogScreen::class.java.classLoader
                    )!!
                )
            // Types 25 and 27 both read the aliased Labeled type but build different screens, so
            // the type number alone distinguishes them.
            25 ->
                BoughtAttemptsScreen(
                    parcel.readParcelable<RouletteScreenArguments>(
                        BoughtAttemptsScreen::class.java.classLoader
                    )!!
                )
            26 ->
                RouletteGameScreen(
                    parcel.readParcelable<RouletteGameHostScreenArguments>(
                        RouletteGameScreen::class.java.classLoader
                    )!!
                )
            27 ->
                RouletteInfoScreen(
                    parcel.readParcelable<RouletteScreenArguments>(
                        RouletteInfoScreen::class.java.classLoader
                    )!!
                )
            28 ->
                RouletteHostScreen(
                    parcel.readParcelable<RouletteHostScreenArguments>(
                        RouletteHostScreen::class.java.classLoader
                    )!!
                )
            else -> {
                // Every number outside 0 to 28, including negatives and anything from 29 up,
                // arrives here. An unknown type therefore yields a SearchAssistantScreen after
                // consuming one int, rather than failing.
                parcel.readInt()
                SearchAssistantScreen()
            }
        }

    /**
     * Allocates an array of nulls whose runtime element type is the screen class for type. For
     * example, newArray(3) on a type-0 creator returns a UserPointsTransferScreen array of three
     * nulls. The trailing unchecked cast succeeds because JVM arrays are covariant, but storing an
     * object of another class into the result would throw ArrayStoreException. The numbering must
     * therefore match createFromParcel branch for branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> =
        when (type) {
            0 ->
                arrayOfNulls<UserPointsTransferScreen>(size)
            1 ->
                arrayOfNulls<BenefitsCategoryScreen>(size)
            2 ->
                arrayOfNulls<BenefitsMainScreen>(size)

            3 ->
                arrayOfNulls<FamilyMemberInfoScreen>(size)
            4 ->
                arrayOfNulls<FamilyScreen>(size)

            5 ->
                arrayOfNulls<InvitationScreen>(size)

            6 ->
                arrayOfNulls<InviteToFamilyScreen>(size)

            7 ->
                arrayOfNulls<PunchCardDetailsScreen>(size)

            8 ->
                arrayOfNulls<PunchListScreen>(size)

            9 ->
                arrayOfNulls<PunchReplacementScreen>(size)

            10 ->
                arrayOfNulls<MainFragmentScreen>(size)

            11 ->
                arrayOfNulls<MoreScreen>(size)

            12 ->
                arrayOfNulls<MyAddressesScreen>(size)

            13 ->
                arrayOfNulls<OffersScreen>(size)

            14 ->
                arrayOfNulls<OnboardingScreen>(size)

            15 ->
                arrayOfNulls<OrderDetailsScreen>(size)

            16 ->
                arrayOfNulls<OrderListHostScreen>(size)

            17 ->
                arrayOfNulls<WebViewKey>(size)

            18 ->
                arrayOfNulls<ProductDetailsHostScreen>(size)

            19 ->
                arrayOfNulls<ProductDetailsScreen>(size)

            20 ->
                arrayOfNulls<StampProductDetailsScreen>(size)

            21 ->
                arrayOfNulls<ProfileDataScreen>(size)

            22 ->
                arrayOfNulls<ProfileQuestionnaireScreen>(size)

            23 ->
                arrayOfNulls<PromoDetailsScreen>(size)

            24 ->
                arrayOfNulls<RedeemCatalogScreen>(size)

            25 ->
                arrayOfNulls<BoughtAttemptsScreen>(size)

            26 ->
                arrayOfNulls<RouletteGameScreen>(size)

            27 ->
                arrayOfNulls<RouletteInfoScreen>(size)

            // Type 28 is the last explicit number. Anything else gets a SearchAssistantScreen
            // array, mirroring the fallback in createFromParcel.
            28 ->
                arrayOfNulls<RouletteHostScreen>(size)

            else ->
                arrayOfNulls<SearchAssistantScreen>(size)

        } as Array<Any?>

}
