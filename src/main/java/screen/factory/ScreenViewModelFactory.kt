/*
 * A saved-state view model factory that builds either the category screen's view model or the root
 * screen's view model, depending on which constructor created it. Each constructor sets kind and
 * stores its twenty dependencies. The dependencies both screens share are kept in typed fields,
 * and the rest go into Any fields, one per argument slot. create ignores the key and requested
 * class, picks a branch by kind and casts each field back to the type that constructor stored.
 * Because of this, the field-to-slot pairing in both constructors and in create must stay in step.
 */
package screen.factory

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analyticstracking.AnalyticsTracker
import applinks.AppLinkParser
import appupdate.AppUpdateChecker
import auth.AuthStateHolder
import cart.CartInteractor
import cartbadge.CartBadgeObserver
import catalog.GetCatalogUseCase
import app.category.ui.CategoryViewModel
import deeplinks.DeepLinkHandler
import dispatchers.DispatcherProvider
import app.effects2.ErrorHandler
import favorites.FavoritesInteractor
import featuretoggle.FeatureTogglesLoader
import loyalty.LoyaltyCardProvider
import navigation.Navigator
import onboarding.OnboardingCompleter
import onboarding.OnboardingProvider
import orders.ActiveOrdersProvider
import products.GetProductsUseCase
import products.ProductFiltersHolder
import promo.PromoInteractor
import push.PushTokenSender
import rating.AppRatingManager
import resources.ResourceProvider
import results.ResultBus
import root.RootTabsProvider
import root.RootViewModel
import ru.av.feature.catalog.screens.category.view.CategoryFragment
import ru.av.feature.main.screens.root.view.RootActivity
import screens.ScreenProvider
import settings.AppSettingsProvider
import settings.AppSettingsUpdater
import sorting.SortingProvider
import user.DeliveryInfoProvider
import user.UserAddressProvider
import user.UserProfileHolder
import user.UserSessionHolder

// Serves both the category screen (kind 0) and the root screen (kind 1); the untyped
// fields hold that screen's dependencies in the order its view model takes them.
class ScreenViewModelFactory : AbstractSavedStateViewModelFactory {
    /**
     * Only the two constructors set this, to 0 or 1. In create, 0 selects the category branch and
     * any other value the root branch.
     */
    val kind: Int
    /**
     * Each Any field holds a category dependency when kind is 0 and the root dependency for the
     * same argument slot when kind is 1. Its runtime type therefore depends on kind.
     */
    val getCatalogUseCaseOrAppUpdateChecker: Any
    val cartInteractorOrContext: Any
    val analyticsTrackerOrAuthStateHolder: Any
    /**
     * Both view models take this type, so the field stays typed and needs no cast in create.
     */
    val userSessionHolder: UserSessionHolder
    val userAddressProviderOrUserProfileHolder: Any
    val favoritesInteractorOrPushTokenSender: Any
    /**
     * Shared and typed like userSessionHolder. The same goes for screenProvider.
     */
    val navigator: Navigator
    val screenProvider: ScreenProvider
    /**
     * Slot ten of both view models, after handle. It is cast to GetProductsUseCase or
     * ActiveOrdersProvider in create.
     */
    val getProductsUseCaseOrActiveOrdersProvider: Any
    val productFiltersHolderOrRootTabsProvider: Any
    val sortingProviderOrAppLinkParser: Any
    val resourceProviderOrCartBadgeObserver: Any
    val deliveryInfoProviderOrLoyaltyCardProvider: Any
    val promoInteractorOrAppSettingsProvider: Any
    val errorHandlerOrFeatureTogglesLoader: Any
    val deepLinkHandlerOrOnboardingProvider: Any
    /**
     * The first of two ResultBus arguments for the category screen. The pair is passed on in the
     * same first-then-second order.
     */
    val firstResultBusOrOnboardingCompleter: Any
    val secondResultBusOrAppSettingsUpdater: Any
    val dispatcherProviderOrAppRatingManager: Any

    /**
     * The category constructor uses the fragment as the saved-state owner and passes no default
     * arguments to the saved-state handle.
     */
    constructor(
        fragment: CategoryFragment,
        getCatalogUseCase: GetCatalogUseCase,
        cartInteractor: CartInteractor,
        analyticsTracker: AnalyticsTracker,
        userSessionHolder: UserSessionHolder,
        userAddressProvider: UserAddressProvider,
        favoritesInteractor: FavoritesInteractor,
        navigator: Navigator,
        screenProvider: ScreenProvider,
        getProductsUseCase: GetProductsUseCase,
        productFiltersHolder: ProductFiltersHolder,
        sortingProvider: SortingProvider,
        resourceProvider: ResourceProvider,
        deliveryInfoProvider: DeliveryInfoProvider,
        promoInteractor: PromoInteractor,
        errorHandler: ErrorHandler,
        deepLinkHandler: DeepLinkHandler,
        firstResultBus: ResultBus,
        secondResultBus: ResultBus,
        dispatcherProvider: DispatcherProvider,
    ) : super(fragment, null) {
        // A kind of 0 routes create to CategoryViewModel, whose casts expect exactly the types
        // assigned below.
        kind = 0
        getCatalogUseCaseOrAppUpdateChecker = getCatalogUseCase
        cartInteractorOrContext = cartInteractor
        analyticsTrackerOrAuthStateHolder = analyticsTracker
        this.userSessionHolder = userSessionHolder
        userAddressProviderOrUserProfileHolder = userAddressProvider
        favoritesInteractorOrPushTokenSender = favoritesInteractor
        this.navigator = navigator
        this.screenProvider = screenProvider
        getProductsUseCaseOrActiveOrdersProvider = getProductsUseCase
        productFiltersHolderOrRootTabsProvider = productFiltersHolder
        sortingProviderOrAppLinkParser = sortingProvider
        resourceProviderOrCartBadgeObserver = resourceProvider
        deliveryInfoProviderOrLoyaltyCardProvider = deliveryInfoProvider
        promoInteractorOrAppSettingsProvider = promoInteractor
        errorHandlerOrFeatureTogglesLoader = errorHandler
        deepLinkHandlerOrOnboardingProvider = deepLinkHandler
        firstResultBusOrOnboardingCompleter = firstResultBus
        secondResultBusOrAppSettingsUpdater = secondResultBus
        dispatcherProviderOrAppRatingManager = dispatcherProvider
    }

    /**
     * The root constructor uses the activity as the saved-state owner. Its parameter order differs
     * from the field order, so each assignment below puts a dependency in the slot RootViewModel
     * reads it from.
     */
    constructor(
        activity: RootActivity,
        appUpdateChecker: AppUpdateChecker,
        context: Context,
        navigator: Navigator,
        authStateHolder: AuthStateHolder,
        userProfileHolder: UserProfileHolder,
        pushTokenSender: PushTokenSender,
        activeOrdersProvider: ActiveOrdersProvider,
        userSessionHolder: UserSessionHolder,
        screenProvider: ScreenProvider,
        rootTabsProvider: RootTabsProvider,
        appLinkParser: AppLinkParser,
        cartBadgeObserver: CartBadgeObserver,
        loyaltyCardProvider: LoyaltyCardProvider,
        appSettingsProvider: AppSettingsProvider,
        featureTogglesLoader: FeatureTogglesLoader,
        onboardingProvider: OnboardingProvider,
        onboardingCompleter: OnboardingCompleter,
        appSettingsUpdater: AppSettingsUpdater,
        appRatingManager: AppRatingManager,
    ) : super(activity, null) {
        // A kind of 1 routes create to the else branch, which builds RootViewModel.
        kind = 1
        getCatalogUseCaseOrAppUpdateChecker = appUpdateChecker
        // The Context shares the slot the category screen uses for its cart interactor. In create
        // it is cast back to Context only when kind is 1.
        cartInteractorOrContext = context
        // Navigator is the third RootViewModel argument, but it is stored in the shared typed
        // field. create passes it third in the root branch and seventh in the category branch.
        this.navigator = navigator
        analyticsTrackerOrAuthStateHolder = authStateHolder
        userAddressProviderOrUserProfileHolder = userProfileHolder
        favoritesInteractorOrPushTokenSender = pushTokenSender
        getProductsUseCaseOrActiveOrdersProvider = activeOrdersProvider
        // The shared typed fields are assigned here in root order. create passes them in the
        // positions RootViewModel expects.
        this.userSessionHolder = userSessionHolder
        this.screenProvider = screenProvider
        productFiltersHolderOrRootTabsProvider = rootTabsProvider
        sortingProviderOrAppLinkParser = appLinkParser
        resourceProviderOrCartBadgeObserver = cartBadgeObserver
        deliveryInfoProviderOrLoyaltyCardProvider = loyaltyCardProvider
        promoInteractorOrAppSettingsProvider = appSettingsProvider
        errorHandlerOrFeatureTogglesLoader = featureTogglesLoader
        deepLinkHandlerOrOnboardingProvider = onboardingProvider
        firstResultBusOrOnboardingCompleter = onboardingCompleter
        secondResultBusOrAppSettingsUpdater = appSettingsUpdater
        dispatcherProviderOrAppRatingManager = appRatingManager
    }

    /**
     * The suppression covers the final cast of the built view model to T. That cast cannot be
     * checked at runtime because of erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        // The key and modelClass are never consulted, so this factory always builds the view model
        // that kind names. A caller asking for another class still receives it, and any mismatch
        // shows up where the result is used as T. A wrong type in a slot fails with a
        // ClassCastException at that slot's cast. The root branch follows RootViewModel's order:
        // handle, update checker, context, then navigator.
        return when (kind) {
            // The category branch passes handle first, then every slot in the same order the
            // category constructor filled them. Each Any field is cast to the type that
            // constructor stored.
            0 -> CategoryViewModel(
                handle,
                getCatalogUseCaseOrAppUpdateChecker as GetCatalogUseCase,
                cartInteractorOrContext as CartInteractor,
                analyticsTrackerOrAuthStateHolder as AnalyticsTracker,
                userSessionHolder,
                userAddressProviderOrUserProfileHolder as UserAddressProvider,
                favoritesInteractorOrPushTokenSender as FavoritesInteractor,
                navigator,
                screenProvider,
                getProductsUseCaseOrActiveOrdersProvider as GetProductsUseCase,
                productFiltersHolderOrRootTabsProvider as ProductFiltersHolder,
                sortingProviderOrAppLinkParser as SortingProvider,
                resourceProviderOrCartBadgeObserver as ResourceProvider,
                deliveryInfoProviderOrLoyaltyCardProvider as DeliveryInfoProvider,
                promoInteractorOrAppSettingsProvider as PromoInteractor,
                errorHandlerOrFeatureTogglesLoader as ErrorHandler,
                deepLinkHandlerOrOnboardingProvider as DeepLinkHandler,
                firstResultBusOrOnboardingCompleter as ResultBus,
                secondResultBusOrAppSettingsUpdater as ResultBus,
                dispatcherProviderOrAppRatingManager as DispatcherProvider,
            )

            else -> RootViewModel(
                handle,
                getCatalogUseCaseOrAppUpdateChecker as AppUpdateChecker,
                cartInteractorOrContext as Context,
                navigator,
                analyticsTrackerOrAuthStateHolder as AuthStateHolder,
                userAddressProviderOrUserProfileHolder as UserProfileHolder,
                favoritesInteractorOrPushTokenSender as PushTokenSender,
                getProductsUseCaseOrActiveOrdersProvider as ActiveOrdersProvider,
                userSessionHolder,
                screenProvider,
                productFiltersHolderOrRootTabsProvider as RootTabsProvider,
                sortingProviderOrAppLinkParser as AppLinkParser,
                resourceProviderOrCartBadgeObserver as CartBadgeObserver,
                deliveryInfoProviderOrLoyaltyCardProvider as LoyaltyCardProvider,
                promoInteractorOrAppSettingsProvider as AppSettingsProvider,
                errorHandlerOrFeatureTogglesLoader as FeatureTogglesLoader,
                deepLinkHandlerOrOnboardingProvider as OnboardingProvider,
                firstResultBusOrOnboardingCompleter as OnboardingCompleter,
                secondResultBusOrAppSettingsUpdater as AppSettingsUpdater,
                dispatcherProviderOrAppRatingManager as AppRatingManager,
            )
        } as T
    }
}
