/*
 * Reads one typed screen-argument object out of a fragment's argument bundle, and the integer kind
 * given at construction chooses the expected type. The provider is a no-argument function, so each
 * call of invoke repeats the lookup against the fragment's current arguments and caches nothing.
 * For most kinds the value under key is fetched, a missing bundle or missing entry raises
 * NullPointerException, and the value is cast to the kind's type. Kinds 9 to 11 instead pass the
 * fragment and key to a static readArguments on another fragment class.
 */
package app.observers2

import androidx.fragment.app.Fragment
import app.address.edit.AddressEditScreenArguments
import app.address2.AddressMapArguments
import app.category.CategoryScreenArguments
import app.categorylist.CategoryListScreenArguments
import app.levels2.LevelsScreenArguments
import app.main.cards.MainCardPickArguments
import app.model2.AvAnniversaryDetailsScreenArguments
import app.model2.CouponDetailsScreenArguments
import app.parcelable.OrderStatusScreenArgument
import app.phone2.PhoneNumber
import app.productcollection.ProductCollectionScreenArguments
import app.savedaddress.SavedAddressScreenArguments
import app.screen.args.ApplyStoreScreenArguments
import app.screen.args.DeliveryScreenArguments
import app.screen.args.DeliveryTimeSlotsScreenArguments
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.args.DeliveryTypesMapScreenArguments
import app.screen.args.DeliveryTypesTabsScreenArguments
import app.screen.args.SearchAddressArguments
import app.search.filters.FiltersFragmentArguments
import app.search4.SearchResultScreenArguments
import connections.ConnectionsArguments
import filtersearch.FilterSearchScreenArguments
import order.selvodor.CustomerInStoreScreenArguments
import priviro.OrderFeaturesScreenArguments
import ru.av.feature.telretec.screens.host.view.BonusStatisticsHostFragment

/**
 * kind only selects a branch in invoke and is never range-checked; fragment supplies the bundle
 * and key names the entry inside it.
 */
class FragmentArgumentProvider(
    val kind: Int,
    val fragment: Fragment,
    val key: String
) : () -> Any? {
    /**
     * Returns the argument object typed for kind as Any?, which callers cast back to that type. It
     * must run only after the fragment's arguments have been set, because a null bundle ends in
     * the same NullPointerException as a missing key.
     */
    override fun invoke(): Any? {
        // The explicit branches cover the values 0 to 28, one each, and every other value falls to
        // else and is read as FilterSearchScreenArguments. For example, kind = 30 takes else, so a
        // bundle holding CategoryScreenArguments under key fails the cast there even though kind
        // 12 would accept it.
        return when (kind) {
            // A null from get, whether the bundle or the entry is absent, throws before the cast
            // is reached. A present value of another class passes the null check and then fails
            // the as cast with ClassCastException.
            0 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.loyalty.arguments.AvAnniversaryDetailsScreenArguments")) as AvAnniversaryDetailsScreenArguments
            }

            1 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.loyalty.avanniversary.LevelsScreenArguments")) as LevelsScreenArguments
            }

            // Kind 2 reads the same type as kind 0, so one stored
            // AvAnniversaryDetailsScreenArguments satisfies either kind.
            2 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.loyalty.arguments.AvAnniversaryDetailsScreenArguments")) as AvAnniversaryDetailsScreenArguments
            }

            3 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.garrevik.GarreVikScreenArguments")) as OrderFeaturesScreenArguments
            }

            4 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.address.arguments.map.AddressMapArguments")) as AddressMapArguments
            }

            5 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.address.arguments.edit.AddressEditScreenArguments")) as AddressEditScreenArguments
            }

            6 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.address.arguments.saved.SavedAddressScreenArguments")) as SavedAddressScreenArguments
            }

            7 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.deliverytypes.arguments.SearchAddressScreenArguments")) as SearchAddressArguments
            }

            // Kind 8 yields MainCardPickArguments. For kinds 9 to 11 below, this method adds no
            // null check or cast of its own and returns whatever readArguments gives.
            8 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.auth.TelteTiaArguments")) as MainCardPickArguments
            }

            // The bonus statistics host's arguments: BonusStatisticsHostFragment.readArguments.
            9 -> BonusStatisticsHostFragment.readArguments(fragment, key)

            // The out-of-stock screen's arguments: OutOfStockFragment.readArguments.
            10 -> ru.av.feature.cart.screens.outofstock.view.OutOfStockFragment.readArguments(fragment, key)

            // The product replacement screen's arguments: ProductReplacementFragment.readArguments.
            11 -> ru.av.feature.cart.screens.replacement.view.ProductReplacementFragment.readArguments(fragment, key)

            12 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.category.CategoryScreenArguments")) as CategoryScreenArguments
            }

            13 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.categorylist.CategoryListScreenArguments")) as CategoryListScreenArguments
            }

            14 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.productcollection.ProductCollectionScreenArguments")) as ProductCollectionScreenArguments
            }

            15 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.search.SearchResultScreenArguments")) as SearchResultScreenArguments
            }

            // Kind 16 is the only branch that yields a plain String, so the entry under key must
            // have been stored as a string. An empty string passes the check, and only a null is
            // rejected.
            16 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")) as String
            }

            17 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.checkout.arguments.OrderStatusScreenArgument")) as OrderStatusScreenArgument
            }

            18 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.feature.connection.view.ConnectionsArguments")) as ConnectionsArguments
            }

            19 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.loyalty.arguments.CouponDetailsScreenArguments")) as CouponDetailsScreenArguments
            }

            20 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.selvodor.SelvoDorScreenArguments")) as CustomerInStoreScreenArguments
            }

            21 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.deliverytypes.arguments.ApplyStoreScreenArguments")) as ApplyStoreScreenArguments
            }

            // Kinds 21 to 26 each read one of the delivery argument types from app.screen.args,
            // one type per kind.
            22 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.deliverytypes.arguments.DeliveryScreenArguments")) as DeliveryScreenArguments
            }

            23 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.deliverytypes.arguments.DeliveryTimeSlotsScreenArguments")) as DeliveryTimeSlotsScreenArguments
            }

            24 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.deliverytypes.arguments.DeliveryTypesHostScreenArguments")) as DeliveryTypesHostScreenArguments
            }

            25 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.deliverytypes.arguments.TaltaRixScreenArguments")) as DeliveryTypesMapScreenArguments
            }

            26 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.deliverytypes.arguments.DeliveryTypesTabsScreenArguments")) as DeliveryTypesTabsScreenArguments
            }

            // Kind 27 yields a PhoneNumber, read with the same null check and cast as the
            // screen-argument kinds.
            27 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.domain.entities.entercode.RequestSmsCodeData")) as PhoneNumber
            }

            // Kind 28 is the highest explicit value, so any larger kind reaches the else branch
            // below.
            28 -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.filters.FiltersFragmentArguments")) as FiltersFragmentArguments
            }

            else -> {
                (fragment.arguments?.get(key)
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.catalog.FilterSearchScreenArguments")) as FilterSearchScreenArguments
            }
        }
    }
}
