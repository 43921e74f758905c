/*
 * Picks one of thirty actions from an integer code and runs it against a single stored target,
 * either to trigger work on an existing object or to build the object graph a screen needs. Codes
 * 0, 5, 10, 11, 12, 15, 20 and 25 call a method on a view model, presenter or handler and return
 * Unit. The other codes treat the target as a fragment and return a component or view-model
 * provider built from that fragment. For those, the private lookup walks the fragment's parents,
 * then its activity, then the application's component to find each dependency. The target must
 * have the class that its code expects, or the cast at the start of that branch throws.
 */
package app.addresses2

import androidx.fragment.app.Fragment
import app.address.AddressComponentProvider
import app.addresssearch.SearchAddressViewModelProvider
import app.addressmap.ui.MapItemMapper
import velrozo.DebugAnalyticsViewModelProvider
import ui.viewmodel.ScreenViewModelProvider
import app.auth.AuthViewModelProvider
import valvato.BonusOfferViewModelProvider
import telretec.di.BonusStatisticsComponent
import app.cart4.CartPresenter
import app.constants.CategoryListViewModelProvider
import checkout3.CheckoutViewModelCreator
import app.connections.ConnectionsViewModelProvider
import app.contract.AppComponentProvider
import app.coupondetails.CouponDetailsModule
import app.selvodor.di.CustomerInStoreViewModelProvider
import app.delivery.DeliveryViewModelProvider
import app.di2.AssistantComponent
import app.dispatch4.CardActionLambda
import app.dispatch4.MainCardViewModel
import app.factory.DependencyFactory
import app.favorites.FavoritesProductListViewModel
import app.favorites.di.FavoritesComponentImpl
import app.teltetia.MainCardPickViewModelProvider
import app.mapping2.CartActionHandler
import app.mapping2.ProductListActionHandler
import app.navigation2.NavigationControllers
import app.navigation2.NavigationOptions
import checkout.orderstatus.ui.OrderStatusComponent
import app.productcollection2.ProductCollectionComponent
import app.productlist.BasePostponableProductListViewModel
import app.product2.ReplacementComponentImpl
import app.root.RootComponentProvider
import savedaddresses.SavedAddressesComponent
import app.screen.args.DeliveryTypesHostScreenArguments
import app.search.SearchComponentProvider
import search2.SearchResultViewModelProvider
import app.searchresults.SearchResultViewModel
import stamp.statistics.StampStatisticsViewModelProvider
import appdependencies.AppComponent
import app.viewmodel.BonusStatisticsHostViewModelProvider
import java.util.Locale
import java.util.NoSuchElementException
import ru.av.feature.address.screens.saved.view.SavedAddressesFragment
import ru.av.feature.address.screens.search.view.SearchAddressFragment
import ru.av.feature.analyticsdebug.screens.view.DebugAnalyticsFragment
import ru.av.feature.auth.screens.auth.view.AuthFragment
import ru.av.feature.auth.screens.teltetia.view.MainCardPickFragment
import ru.av.feature.telretec.screens.bonus.view.BonusStatisticsFragment
import ru.av.feature.telretec.screens.host.view.BonusStatisticsHostFragment
import ru.av.feature.telretec.screens.stamp.StampStatisticsFragment
import ru.av.feature.cart.screens.replacement.view.ProductReplacementFragment
import ru.av.feature.catalog.screens.categorylist.view.CategoryListFragment
import ru.av.feature.catalog.screens.favorites.view.FavoritesFragment
import ru.av.feature.catalog.screens.productcollection.view.ProductCollectionFragment
import ru.av.feature.catalog.screens.search.screens.searchassistant.view.SearchAssistantFragment
import ru.av.feature.catalog.screens.search.screens.searchresult.view.SearchResultFragment
import ru.av.feature.checkout.screens.valvato.view.BonusOfferFragment
import ru.av.feature.checkout.screens.checkout.view.CheckoutFragment
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment
import ru.av.feature.connections.view.ConnectionsFragment
import ru.av.feature.coupondetails.screens.details.view.CouponDetailsFragment
import ru.av.feature.selvodor.screens.splash.view.CustomerInStoreFragment
import ru.av.feature.deliverytypes.screens.applystore.view.ApplyStoreFragment
import ru.av.feature.deliverytypes.screens.delivery.view.DeliveryFragment

/**
 * A no-argument function object that holds its target and code from construction onward and reads
 * both again on each call. The same instance can be invoked more than once. Branches that build
 * something return a new object on every call.
 */
class ScreenDispatchLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {
    /**
     * The return type is the non-null Any, which narrows Function0's Any?. Every branch returns
     * either Unit or a freshly constructed object. A target of the wrong class, including null,
     * fails at that branch's cast.
     */
    override fun invoke(): Any {
        // Copies the field into a local so every branch casts the same value.
        val target = target
        // Codes 0 to 28 each have their own branch. Any other value, including negative ones,
        // falls to the else branch and is treated as a delivery screen.
        when (kind) {
            0 -> {
                val addressesViewModel = target as AddressesViewModel
                // Posts NavigationButtonToDuplicateProductUiModel to the view model's effects. The
                // name is used without a constructor call, so the same value is posted each time.
                addressesViewModel.effects.post(NavigationButtonToDuplicateProductUiModel)
                return Unit
            }

            1 -> {
                // Every fragment branch follows one pattern: cast the target, read its
                // screenArguments if the built object needs them, resolve dependencies, then
                // construct. All lookups finish before the constructor runs, so a missing
                // dependency throws before anything is built.
                val savedAddressesFragment = target as SavedAddressesFragment
                val arguments = savedAddressesFragment.screenArguments
                // The AppComponent lookup stops at the first match. That is this fragment, a
                // parent fragment or the activity if one of them implements AppComponent, and
                // otherwise the application's component.
                val parentComponent =
                    findDependency<AppComponent, SavedAddressesFragment>(savedAddressesFragment)
                val addressDependencies = parentComponent.addressDependencies
                // The address component comes from whichever object in the same chain first
                // implements AddressComponentProvider. addressComponent() is called on that
                // provider.
                val componentA =
                    findDependency<AddressComponentProvider, SavedAddressesFragment>(
                        savedAddressesFragment
                    ).addressComponent()
                // Every requireNavigationController call in this class passes true as its second
                // argument.
                val navigationController =
                    NavigationControllers.requireNavigationController(savedAddressesFragment, true)
                // The constructor receives its dependencies in a fixed order, with the fragment
                // and its arguments last. A change to the component's parameter list must be
                // matched here.
                return SavedAddressesComponent(
                    DependencyFactory(18),
                    addressDependencies,
                    componentA,
                    savedAddressesFragment,
                    navigationController,
                    arguments
                )
            }

            2 -> {
                val searchAddressFragment = target as SearchAddressFragment
                val arguments = searchAddressFragment.screenArguments
                val parentComponent =
                    findDependency<AppComponent, SearchAddressFragment>(searchAddressFragment)
                val addressDependencies = parentComponent.addressDependencies
                val componentA =
                    findDependency<AddressComponentProvider, SearchAddressFragment>(
                        searchAddressFragment
                    ).addressComponent()
                // The navigation controller is the last argument. Kotlin evaluates arguments left
                // to right, so it is resolved after the address lookups have succeeded.
                return SearchAddressViewModelProvider(
                    addressDependencies,
                    componentA,
                    searchAddressFragment,
                    arguments,
                    NavigationControllers.requireNavigationController(searchAddressFragment, true)
                )
            }

            3 -> {
                // This branch depends only on the analytics debug dependencies and the fragment.
                val debugAnalyticsFragment = target as DebugAnalyticsFragment
                val parentComponent =
                    findDependency<AppComponent, DebugAnalyticsFragment>(debugAnalyticsFragment)
                val analyticsDebugDependencies = parentComponent.analyticsDebugDependencies
                NavigationControllers.findNavigationController(debugAnalyticsFragment)
                // The provider is built without screen arguments and without a navigation
                // controller.
                return DebugAnalyticsViewModelProvider(
                    analyticsDebugDependencies,
                    debugAnalyticsFragment
                )
            }

            4 -> {
                // The auth screen reads no screenArguments and takes no navigation controller. It
                // uses only the auth dependencies from AppComponent.
                val authFragment = target as AuthFragment
                val parentComponent = findDependency<AppComponent, AuthFragment>(authFragment)
                return AuthViewModelProvider(
                    DependencyFactory(18),
                    parentComponent.authDependencies,
                    authFragment
                )
            }

            5 -> {
                val mainCardViewModel = target as MainCardViewModel
                // Dispatches a CardActionLambda that wraps this same view model with code 0. The
                // branch returns Unit at once, whatever the dispatched action later does.
                mainCardViewModel.dispatchAction(CardActionLambda(mainCardViewModel, 0))
                return Unit
            }

            6 -> {
                // The card-pick screen uses the same auth dependencies as code 4. In addition it
                // receives its screen arguments and a navigation controller.
                val mainCardPickFragment = target as MainCardPickFragment
                val arguments = mainCardPickFragment.screenArguments
                val parentComponent =
                    findDependency<AppComponent, MainCardPickFragment>(mainCardPickFragment)
                val authDependencies = parentComponent.authDependencies
                return MainCardPickViewModelProvider(
                    DependencyFactory(18),
                    authDependencies,
                    mainCardPickFragment,
                    arguments,
                    NavigationControllers.requireNavigationController(mainCardPickFragment, true)
                )
            }

            7 -> {
                // Codes 7, 8 and 9 all draw on bonusStatisticsDependencies from AppComponent. They
                // differ only in the object they build.
                val bonusStatisticsFragment = target as BonusStatisticsFragment
                val parentComponent =
                    findDependency<AppComponent, BonusStatisticsFragment>(bonusStatisticsFragment)
                val bonusStatisticsDependencies = parentComponent.bonusStatisticsDependencies
                return BonusStatisticsComponent(
                    DependencyFactory(18),
                    bonusStatisticsDependencies,
                    bonusStatisticsFragment,
                    NavigationControllers.requireNavigationController(bonusStatisticsFragment, true)
                )
            }

            8 -> {
                val bonusStatisticsHostFragment = target as BonusStatisticsHostFragment
                val screenArgs = bonusStatisticsHostFragment.screenArguments
                val parentComponent =
                    findDependency<AppComponent, BonusStatisticsHostFragment>(
                        bonusStatisticsHostFragment
                    )
                val bonusStatisticsDependencies = parentComponent.bonusStatisticsDependencies
                val navigationController =
                    NavigationControllers.requireNavigationController(
                        bonusStatisticsHostFragment,
                        true
                    )
                // The host provider is the only bonus-statistics variant that takes a new
                // MapItemMapper in place of DependencyFactory(18). It is also the only one that
                // receives screen arguments.
                return BonusStatisticsHostViewModelProvider(
                    MapItemMapper(),
                    bonusStatisticsDependencies,
                    bonusStatisticsHostFragment,
                    screenArgs,
                    navigationController
                )
            }

            9 -> {
                // The stamp statistics screen is built from the same inputs as code 7 but produces
                // a StampStatisticsViewModelProvider.
                val stampStatisticsFragment = target as StampStatisticsFragment
                val parentComponent =
                    findDependency<AppComponent, StampStatisticsFragment>(stampStatisticsFragment)
                val bonusStatisticsDependencies = parentComponent.bonusStatisticsDependencies
                return StampStatisticsViewModelProvider(
                    DependencyFactory(18),
                    bonusStatisticsDependencies,
                    stampStatisticsFragment,
                    NavigationControllers.requireNavigationController(stampStatisticsFragment, true)
                )
            }

            10 -> {
                // The presenter's navigator and screenProvider are read on each call. A new screen
                // object is created every time this code runs.
                val cartPresenter = target as CartPresenter
                val navigator = cartPresenter.navigator
                // The screen is created from DeliveryTypesHostScreenArguments(null, null, 3), and
                // those constants are passed on as they stand.
                val screen =
                    cartPresenter.screenProvider.createScreen(
                        DeliveryTypesHostScreenArguments(null, null, 3)
                    )
                // Navigates to the freshly created screen using the given NavigationOptions and a
                // false flag. Control returns once navigate returns.
                navigator.navigate(screen, NavigationOptions(null, false, true, 21), false)
                return Unit
            }

            11 -> {
                // Codes 11, 12, 15, 20 and 25 each make a single call on their target and return
                // Unit. Results and errors are those of that call.
                val cartActionHandler = target as CartActionHandler
                cartActionHandler.refresh()
                return Unit
            }

            12 -> {
                val productListActionHandler = target as ProductListActionHandler
                productListActionHandler.reload()
                return Unit
            }

            13 -> {
                // The replacement component takes the root component, found through
                // RootComponentProvider, instead of a navigation controller.
                val productReplacementFragment = target as ProductReplacementFragment
                val arguments = productReplacementFragment.screenArguments
                val parentComponent =
                    findDependency<AppComponent, ProductReplacementFragment>(
                        productReplacementFragment
                    )
                val cartDependencies = parentComponent.cartDependencies
                // rootComponent() is called on the first object in the chain that implements
                // RootComponentProvider. The lookup throws if none does.
                val rootComponent =
                    findDependency<RootComponentProvider, ProductReplacementFragment>(
                        productReplacementFragment
                    ).rootComponent()
                // DependencyFactory(18) is created anew for each build rather than shared between
                // calls.
                return ReplacementComponentImpl(
                    DependencyFactory(18),
                    cartDependencies,
                    rootComponent,
                    productReplacementFragment,
                    arguments
                )
            }

            14 -> {
                // The category list gets its catalog dependencies through the
                // catalogDependencies() function, as codes 16 to 19 do. It takes neither a
                // navigation controller nor a root component.
                val categoryListFragment = target as CategoryListFragment
                val arguments = categoryListFragment.screenArguments
                val parentComponent =
                    findDependency<AppComponent, CategoryListFragment>(categoryListFragment)
                return CategoryListViewModelProvider(
                    parentComponent.catalogDependencies(),
                    categoryListFragment,
                    arguments
                )
            }

            15 -> {
                // The favorites view model is reloaded directly, with no arguments.
                val productListViewModel = target as FavoritesProductListViewModel
                productListViewModel.reload()
                return Unit
            }

            16 -> {
                // Favorites needs catalog dependencies, a navigation controller and the root
                // component. The controller is resolved before the root component, so a missing
                // controller is reported first.
                val favoritesFragment = target as FavoritesFragment
                val parentComponent =
                    findDependency<AppComponent, FavoritesFragment>(favoritesFragment)
                val catalogDependencies = parentComponent.catalogDependencies()
                val navigationController =
                    NavigationControllers.requireNavigationController(favoritesFragment, true)
                val rootComponent =
                    findDependency<RootComponentProvider, FavoritesFragment>(favoritesFragment)
                        .rootComponent()
                return FavoritesComponentImpl(
                    DependencyFactory(18),
                    catalogDependencies,
                    rootComponent,
                    favoritesFragment,
                    navigationController
                )
            }

            17 -> {
                // The product collection is built from its screen arguments, the catalog
                // dependencies and the root component, without a navigation controller.
                val productCollectionFragment = target as ProductCollectionFragment
                val arguments = productCollectionFragment.screenArguments
                val parentComponent =
                    findDependency<AppComponent, ProductCollectionFragment>(productCollectionFragment)
                val catalogDependencies = parentComponent.catalogDependencies()
                val rootComponent =
                    findDependency<RootComponentProvider, ProductCollectionFragment>(
                        productCollectionFragment
                    ).rootComponent()
                return ProductCollectionComponent(
                    DependencyFactory(18),
                    catalogDependencies,
                    rootComponent,
                    productCollectionFragment,
                    arguments
                )
            }

            18 -> {
                // The assistant component combines three lookups: AppComponent for catalog
                // dependencies, SearchComponentProvider for the search component and
                // RootComponentProvider for the root component. Any one of them can throw.
                val searchAssistantFragment = target as SearchAssistantFragment
                val parentComponent =
                    findDependency<AppComponent, SearchAssistantFragment>(searchAssistantFragment)
                val catalogDependencies = parentComponent.catalogDependencies()
                val searchComponent =
                    findDependency<SearchComponentProvider, SearchAssistantFragment>(
                        searchAssistantFragment
                    ).searchComponent()
                val navigationController =
                    NavigationControllers.requireNavigationController(searchAssistantFragment, true)
                val rootComponent =
                    findDependency<RootComponentProvider, SearchAssistantFragment>(
                        searchAssistantFragment
                    ).rootComponent()
                // AssistantComponent is constructed without DependencyFactory(18). Its first
                // argument is the catalog dependencies.
                return AssistantComponent(
                    catalogDependencies,
                    searchComponent,
                    rootComponent,
                    searchAssistantFragment,
                    navigationController
                )
            }

            19 -> {
                // The search result provider receives four search components. Each comes from its
                // own walk of the chain and its own searchComponent() call. Whether they are the
                // same instance depends on that provider.
                val searchResultFragment = target as SearchResultFragment
                val arguments = searchResultFragment.screenArguments
                val parentComponent =
                    findDependency<AppComponent, SearchResultFragment>(searchResultFragment)
                val catalogDependencies = parentComponent.catalogDependencies()
                val searchComponent =
                    findDependency<SearchComponentProvider, SearchResultFragment>(searchResultFragment)
                        .searchComponent()
                val searchComponentSecond =
                    findDependency<SearchComponentProvider, SearchResultFragment>(searchResultFragment)
                        .searchComponent()
                val searchComponentThird =
                    findDependency<SearchComponentProvider, SearchResultFragment>(searchResultFragment)
                        .searchComponent()
                val searchComponentFourth =
                    findDependency<SearchComponentProvider, SearchResultFragment>(searchResultFragment)
                        .searchComponent()
                val navigationController =
                    NavigationControllers.requireNavigationController(searchResultFragment, true)
                findDependency<RootComponentProvider, SearchResultFragment>(searchResultFragment)
                    .rootComponent()
                // The arguments go in this order: catalog dependencies, the four search components
                // in the order they were fetched, the fragment, its arguments, then the navigation
                // controller.
                return SearchResultViewModelProvider(
                    catalogDependencies,
                    searchComponent,
                    searchComponentSecond,
                    searchComponentThird,
                    searchComponentFourth,
                    searchResultFragment,
                    arguments,
                    navigationController
                )
            }

            20 -> {
                // Starts the postponable product list loading through loadData() and returns Unit
                // without waiting on any result.
                val basePostponableProductListViewModel =
                    target as BasePostponableProductListViewModel
                basePostponableProductListViewModel.loadData()
                return Unit
            }

            21 -> {
                // Codes 21, 22 and 23 all read checkoutDependencies from AppComponent. Only order
                // status also passes screen arguments.
                val bonusOfferFragment = target as BonusOfferFragment
                val parentComponent =
                    findDependency<AppComponent, BonusOfferFragment>(bonusOfferFragment)
                val checkoutDependencies = parentComponent.checkoutDependencies
                return BonusOfferViewModelProvider(
                    DependencyFactory(18),
                    checkoutDependencies,
                    bonusOfferFragment,
                    NavigationControllers.requireNavigationController(bonusOfferFragment, true)
                )
            }

            22 -> {
                val checkoutFragment = target as CheckoutFragment
                val parentComponent =
                    findDependency<AppComponent, CheckoutFragment>(checkoutFragment)
                val checkoutDependencies = parentComponent.checkoutDependencies
                // The checkout creator takes the same four kinds of input as the bonus offer
                // provider.
                return CheckoutViewModelCreator(
                    DependencyFactory(18),
                    checkoutDependencies,
                    checkoutFragment,
                    NavigationControllers.requireNavigationController(checkoutFragment, true)
                )
            }

            23 -> {
                // The order status screen reads its screen arguments before any lookup is done.
                val orderStatusFragment = target as OrderStatusFragment
                val argument = orderStatusFragment.screenArguments
                val checkoutDependencies =
                    findDependency<AppComponent, OrderStatusFragment>(orderStatusFragment)
                        .checkoutDependencies
                // The screen arguments are passed after the fragment and before the navigation
                // controller.
                return OrderStatusComponent(
                    DependencyFactory(18),
                    checkoutDependencies,
                    orderStatusFragment,
                    argument,
                    NavigationControllers.requireNavigationController(orderStatusFragment, true)
                )
            }

            24 -> {
                // The connections screen needs the fragment's view to exist when this branch runs,
                // not only the fragment's arguments.
                val connectionsFragment = target as ConnectionsFragment
                val connectionsArguments = connectionsFragment.screenArguments
                // Fails when the fragment has no view yet
                val viewLifecycleOwner = connectionsFragment.viewLifecycleOwner
                val connectionsDependencies =
                    findDependency<AppComponent, ConnectionsFragment>(connectionsFragment)
                        .connectionsDependencies
                // ConnectionsViewModelProvider takes no DependencyFactory(18). It is built from
                // the connections dependencies, the fragment, its arguments and a navigation
                // controller.
                return ConnectionsViewModelProvider(
                    connectionsDependencies,
                    connectionsFragment,
                    connectionsArguments,
                    NavigationControllers.requireNavigationController(connectionsFragment, true)
                )
            }

            25 -> {
                // Triggers loadData() on the search result view model and returns Unit.
                val searchResultViewModel = target as SearchResultViewModel
                searchResultViewModel.loadData()
                return Unit
            }

            26 -> {
                // Coupon details pulls dependencies from two places: couponDetailsDependencies
                // from AppComponent and the root component from RootComponentProvider.
                val couponDetailsFragment = target as CouponDetailsFragment
                val arguments = couponDetailsFragment.screenArguments
                val parentComponent =
                    findDependency<AppComponent, CouponDetailsFragment>(couponDetailsFragment)
                val couponDetailsDependencies = parentComponent.couponDetailsDependencies
                val navigationController =
                    NavigationControllers.requireNavigationController(couponDetailsFragment, true)
                val rootComponent =
                    findDependency<RootComponentProvider, CouponDetailsFragment>(couponDetailsFragment)
                        .rootComponent()
                // The screen arguments come just before the navigation controller in this module's
                // parameter order.
                return CouponDetailsModule(
                    DependencyFactory(18),
                    couponDetailsDependencies,
                    rootComponent,
                    couponDetailsFragment,
                    arguments,
                    navigationController
                )
            }

            27 -> {
                // The customer-in-store branch takes only the customerInStoreDependencies member
                // of AppComponent. It adds the fragment, its arguments and a navigation
                // controller.
                val customerInStoreFragment = target as CustomerInStoreFragment
                val arguments = customerInStoreFragment.screenArguments
                val value =
                    findDependency<AppComponent, CustomerInStoreFragment>(customerInStoreFragment)
                        .customerInStoreDependencies
                return CustomerInStoreViewModelProvider(
                    value,
                    customerInStoreFragment,
                    arguments,
                    NavigationControllers.requireNavigationController(customerInStoreFragment, true)
                )
            }

            28 -> {
                // Codes 28 and the else branch both call deliveryTypesDependencies() on
                // AppComponent. The apply-store screen builds a ScreenViewModelProvider from it.
                val applyStoreFragment = target as ApplyStoreFragment
                val arguments = applyStoreFragment.screenArguments
                val deliveryTypesDependencies =
                    findDependency<AppComponent, ApplyStoreFragment>(applyStoreFragment)
                        .deliveryTypesDependencies()
                val navigationController =
                    NavigationControllers.requireNavigationController(applyStoreFragment, true)
                return ScreenViewModelProvider(
                    DependencyFactory(18),
                    deliveryTypesDependencies,
                    applyStoreFragment,
                    arguments,
                    navigationController
                )
            }

            else -> {
                // Every code not matched above arrives here, so a target of any other class fails
                // at this cast.
                val deliveryFragment = target as DeliveryFragment
                val arguments = deliveryFragment.screenArguments
                // In this branch the navigation controller is resolved before any dependency
                // lookup. A missing controller therefore fails before the AppComponent and
                // AddressComponentProvider lookups run.
                val requireNavigationController =
                    NavigationControllers.requireNavigationController(deliveryFragment, true)
                val deliveryTypesDependencies =
                    findDependency<AppComponent, DeliveryFragment>(deliveryFragment)
                        .deliveryTypesDependencies()
                val addressComponent =
                    findDependency<AddressComponentProvider, DeliveryFragment>(deliveryFragment)
                        .addressComponent()
                // The navigation controller is placed before the arguments here, which is the
                // reverse of most other branches.
                return DeliveryViewModelProvider(
                    deliveryTypesDependencies,
                    addressComponent,
                    deliveryFragment,
                    requireNavigationController,
                    arguments
                )
            }
        }
    }

    /**
     * Looks for a [T] in the fragment and its parents, then in its activity, then in the
     * application's component; throws if none of them is a [T].
     */
    private inline fun <reified T : Any, reified F : Fragment> findDependency(fragment: F): T {
        // The search starts at the fragment itself, so a fragment that implements T is returned
        // directly.
        var current: Fragment? = fragment
        while (current != null) {
            // The is T check needs the runtime class of T, which is why the function is inline
            // with reified type parameters.
            if (current is T) {
                return current
            }
            // Climbs one level at a time until a fragment with no parent is reached and
            // parentFragment yields null.
            current = current.parentFragment
        }
        // activity is null for a fragment that is not attached. In that case neither the activity
        // check nor the application step can match.
        val activity = fragment.activity
        if (activity is T) {
            return activity
        }
        // A null activity gives a null component. If the application does not implement
        // AppComponentProvider, the cast throws ClassCastException before the
        // NoSuchElementException below.
        val component = (activity?.application as AppComponentProvider?)?.appComponent()
        // A null component also fails this check, so an unattached fragment with no match in its
        // chain ends in the exception.
        if (component !is T) {
            // The message names T and the static fragment type F. For example, an AuthFragment
            // with no AppComponent anywhere gives "No AppComponent was found for
            // ru.av.feature.auth.screens.auth.view.AuthFragment".
            throw NoSuchElementException(
                String.format(
                    Locale.getDefault(),
                    "No " + T::class.java.simpleName + " was found for %s",
                    F::class.java.canonicalName
                )
            )
        }
        // The earlier !is check smart-casts the component to T, so it is returned without a
        // further cast.
        return component
    }
}
