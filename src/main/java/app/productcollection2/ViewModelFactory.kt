/*
 * Supplies AndroidX with view models for several screens from one class, using the fragment as the
 * saved-state owner. The typed secondary constructors fix the variant and place each dependency
 * into the untyped slot that create later casts, so slot names do not always match parameter
 * names. create passes the SavedStateHandle to every model except the search one. It casts each
 * slot to the type its branch needs and fails with ClassCastException when a slot holds something
 * else.
 */
package app.productcollection2

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.amount.reducer.FunctionApplier
import app.bonus2.BonusMappers
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.cart.item.CartLimitChecker
import app.cart.usecase.CartChangeSource
import app.cart.usecase.CartClearer
import app.cart.usecase.CartGateway
import app.cart2.ProcessorAdapter
import app.effects2.ErrorHandler
import app.events2.CombinedHandler
import app.factory4.ObserveSortsUseCase
import app.product6.ProductFilterUseCase
import app.product6.ProductsLoader
import app.productcollection.ProductCollectionScreenArguments
import app.productlist2.ProductListViewModel
import app.redeem2.CartBonusViewModel
import app.screen.provider.ScreenProvider
import app.search.SearchViewModel
import app.search.model.SearchEventAcceptor
import app.search.model.SearchEventPublisher
import app.settings3.Marker
import app.settings4.ProductDetailsViewModel
import app.theme.OffersViewModel
import auth2.ProfileProvider
import auth2.SessionProvider
import loyalty.levels2.LoyaltyLevelMapper
import mapping2.InstantPayMapper
import bravovan.GetLoyaltyFeedWidgetsUseCase
import bravovan.GetSubscriptionsUseCase
import filters.FilterParamPublisher
import decoration.BorderDecoration
import profile4.AuthSettingsUseCase
import profile4.ProfileConfigProvider
import profile4.SettingsGateway
import preferences.SettingsRepository
import redeem.catalog.RedeemCatalogScreenArguments
import categories.CategoryRepository
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.catalog.screens.search.view.SearchFragment
import ru.av.feature.offers.screens.offers.view.OffersFragment
import ru.av.feature.redeembonuspoints.screens.prilelia.view.RedeemCatalogFragment

// Creates the view model selected by variant from the nine stored dependencies.
class ViewModelFactory(fragment: BaseFragment, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?, val sixth: Any?, val seventh: Any?, val eighth: Any?, val ninth: Any?, val variant: Int) :
    AbstractSavedStateViewModelFactory(fragment, null) {

    /**
     * Parameter names do not match slots: the Marker passed as fifth lands in slot first and the
     * mapper passed as sixth in slot fourth. The publisher passed as fourth lands in slot fifth,
     * seventh to ninth each shift down one slot, and the CategoryRepository passed as first lands
     * in slot ninth; variant 1 reads them back from those slots.
     */
    constructor(fragment: SearchFragment, second: ScreenProvider, third: SearchEventAcceptor, fourth: SearchEventPublisher, fifth: Marker, sixth: LoyaltyLevelMapper, seventh: AuthSettingsUseCase, eighth: SettingsRepository, ninth: SettingsGateway, first: CategoryRepository) :
        this(fragment, fifth, second, third, sixth, fourth, seventh, eighth, ninth, first, 1)
    /**
     * Each parameter here goes to the slot of the same name, and variant 2 reads the Context from
     * slot third.
     */
    constructor(fragment: OffersFragment, third: Context, first: Marker, second: ScreenProvider, fifth: GetLoyaltyFeedWidgetsUseCase, sixth: GetSubscriptionsUseCase, seventh: ProfileProvider, eighth: BorderDecoration, ninth: ErrorHandler, fourth: LoyaltyLevelMapper) :
        this(fragment, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, 2)
    /**
     * Marked variant 4, which create has no branch for, so it falls to the else branch and builds
     * CartBonusViewModel; parameters map to same-named slots.
     */
    constructor(fragment: RedeemCatalogFragment, second: ErrorHandler, third: CartGateway, fourth: BonusMappers, fifth: FunctionApplier, sixth: InstantPayMapper, seventh: CartChangeSource, first: Marker, eighth: ProcessorAdapter, ninth: RedeemCatalogScreenArguments) :
        this(fragment, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, 4)

    /**
     * key and modelClass are never read, so the variant set at construction alone decides which
     * model is returned, whatever class the caller asked for.
     */
    @Suppress("UNCHECKED_CAST") override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = when (variant) {
        // Variants 0 and 3 have no typed constructor in this class, so they are reached only
        // through the primary constructor with the slots filled in this order.
        0 -> ProductListViewModel(handle, first as Marker, second as ScreenProvider, third as ProductCollectionScreenArguments, fourth as LoyaltyLevelMapper, fifth as ProcessorBridge, sixth as ListenerCallback, seventh as ProductFilterUseCase, eighth as FilterParamPublisher, ninth as ObserveSortsUseCase) as T
        // SearchViewModel is the only model here built without the SavedStateHandle.
        1 -> SearchViewModel(second as ScreenProvider, third as SearchEventAcceptor, fifth as SearchEventPublisher, first as Marker, fourth as LoyaltyLevelMapper, sixth as AuthSettingsUseCase, seventh as SettingsRepository, eighth as SettingsGateway, ninth as CategoryRepository) as T
        2 -> OffersViewModel(third as Context, handle, first as Marker, second as ScreenProvider, fifth as GetLoyaltyFeedWidgetsUseCase, sixth as GetSubscriptionsUseCase, seventh as ProfileProvider, eighth as BorderDecoration, ninth as ErrorHandler, fourth as LoyaltyLevelMapper) as T
        // Slot first must hold a String here, not a Marker as in every other variant, and slots
        // sixth, seventh and eighth all hold CombinedHandler instances.
        3 -> ProductDetailsViewModel(handle, first as String, second as ProductsLoader, third as SessionProvider, fourth as ProfileConfigProvider, fifth as CartClearer, sixth as CombinedHandler, seventh as CombinedHandler, eighth as CombinedHandler, ninth as CartLimitChecker) as T
        else -> CartBonusViewModel(handle, second as ErrorHandler, third as CartGateway, fourth as BonusMappers, fifth as FunctionApplier, sixth as InstantPayMapper, seventh as CartChangeSource, first as Marker, eighth as ProcessorAdapter, ninth as RedeemCatalogScreenArguments) as T
    }
}
