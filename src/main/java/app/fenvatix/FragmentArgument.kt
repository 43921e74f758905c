/*
 * Reads one entry from a fragment's argument Bundle by key and casts it to the screen-argument
 * type selected by an integer kind. The result is returned as Any, so the caller must cast it
 * again. The instance is a no-argument function, so the lookup runs on every call and no value is
 * stored between calls. A caller must pair each kind with the key under which that type was put
 * into the arguments.
 */
package app.fenvatix

import androidx.fragment.app.Fragment
import ru.av.navigation.provider.deliverytypes.arguments.SpecialTimeslotsScreenArguments
import ru.av.navigation.provider.exchange.arguments.ExchangeScreenArguments
import ru.av.navigation.provider.loyalty.arguments.CardAdditionScreenArguments
import ru.av.navigation.provider.loyalty.arguments.CardInfoScreenArg
import ru.av.navigation.provider.loyalty.arguments.CardsFragmentArguments
import ru.av.navigation.provider.loyalty.arguments.FamilyMemberInfoScreenArg
import ru.av.navigation.provider.loyalty.arguments.FriendshipScreenArguments
import ru.av.navigation.provider.loyalty.arguments.OffersScreenArguments
import ru.av.navigation.provider.loyalty.arguments.PromoDetailsScreenArguments
import ru.av.navigation.provider.loyalty.arguments.StampProgramScreenArguments
import ru.av.navigation.provider.loyalty.arguments.StoriesScreenArguments
import ru.av.navigation.provider.loyalty.arguments.StorySlidesScreenArguments
import ru.av.navigation.provider.loyalty.arguments.UserPointsTransferScreenArguments
import ru.av.navigation.provider.loyalty.family.arguments.BenefitsCategoryScreenArguments
import ru.av.navigation.provider.loyalty.zallavex.PunchCardDetailsArguments
import ru.av.navigation.provider.loyalty.zallavex.PunchListArguments
import ru.av.navigation.provider.loyalty.zallavex.PunchReplacementArguments
import ru.av.navigation.provider.orderhistory.OrderDetailsArguments
import ru.av.navigation.provider.orderhistory.OrderListTabArguments
import ru.av.navigation.provider.product.CreateReviewScreenArguments
import ru.av.navigation.provider.product.ReviewsScreenArguments
import ru.av.navigation.provider.productdetails.ProductDetailsScreenArguments
import ru.av.navigation.provider.redeembonuses.RedeemCatalogScreenArguments
import ru.av.navigation.provider.sorting.SortingFragmentArguments
import ru.av.navigation.provider.splash.SplashScreenArguments
import ru.av.navigation.provider.storelocator.StoreLocatorFragmentArguments
import ru.av.navigation.provider.warningdeliverytype.WarningDeliveryTypeScreenArguments
import ru.av.navigation.provider.webview.arguments.WebViewScreenArguments

/**
 * The kind, fragment and key are fixed at construction. The fragment's arguments are read only
 * when the function is invoked, so invoking it before they are set finds no value.
 */
class FragmentArgument(
    private val kind: Int,
    private val fragment: Fragment,
    private val key: String
) : () -> Any {
    override fun invoke(): Any {
        // Because of the ?. call, a fragment with no argument Bundle gives null here, the same
        // result as a Bundle that lacks the key.
        val value = fragment.arguments?.get(key)

        // A missing argument fails the non-null cast
        return when (kind) {
            // Each branch is a runtime type check, and a stored value of another class throws
            // ClassCastException instead of being converted. For example, kind 0 with a
            // WebViewScreenArguments stored under the key fails on this line.
            0 -> value as CardAdditionScreenArguments
            1 -> value as CardInfoScreenArg
            2 -> value as CardsFragmentArguments
            3 -> value as ExchangeScreenArguments
            4 -> value as BenefitsCategoryScreenArguments
            5 -> value as FamilyMemberInfoScreenArg
            6 -> value as FriendshipScreenArguments
            7 -> value as PunchCardDetailsArguments
            8 -> value as PunchListArguments
            9 -> value as PunchReplacementArguments
            10 -> value as UserPointsTransferScreenArguments
            11 -> value as OffersScreenArguments
            12 -> value as OrderDetailsArguments
            13 -> value as OrderListTabArguments
            14 -> value as CreateReviewScreenArguments
            15 -> value as ProductDetailsScreenArguments
            // Kinds 15 and 16 both expect ProductDetailsScreenArguments, so either number accepts
            // the same stored object.
            16 -> value as ProductDetailsScreenArguments
            17 -> value as ReviewsScreenArguments
            // Kind 18 expects a plain String rather than an arguments class.
            18 -> value as String
            19 -> value as PromoDetailsScreenArguments
            20 -> value as RedeemCatalogScreenArguments
            21 -> value as SortingFragmentArguments
            22 -> value as SplashScreenArguments
            23 -> value as StampProgramScreenArguments
            24 -> value as StoreLocatorFragmentArguments
            25 -> value as StoriesScreenArguments
            26 -> value as StorySlidesScreenArguments
            27 -> value as SpecialTimeslotsScreenArguments
            // The else branch after this line catches every other kind, including negative numbers
            // and anything above 28. An out-of-range kind is therefore read as
            // WebViewScreenArguments rather than rejected, e.g. kind 40 with a stored
            // WebViewScreenArguments returns it normally.
            28 -> value as WarningDeliveryTypeScreenArguments
            else -> value as WebViewScreenArguments
        }
    }
}
