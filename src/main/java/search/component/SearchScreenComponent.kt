/*
 * Assembles the search screen's object graph from a parent component, the root dependencies and
 * the hosting SearchFragment, and exposes parts of it through the SearchComponent getters. Field
 * initialisers build a chain of providers from top to bottom: shared instances wrapped in
 * DoubleCheck.provider, parent bindings reached through ProviderSwitch, and factories that combine
 * them into the search store, the suggestion and history effects and finally the SearchPresenter.
 * Most getters call get() on one field and cast the result to the interface the caller expects.
 * createSearchRepository and getSearchViewModel instead build fresh objects on each call from
 * parent-component accessors, and every cast of parentComponent there assumes it also implements
 * ParentComponentProvider.
 */
package search.component

import app.processing.ProcessorAdapter
import androidx.appcompat.app.e_2
import appcore.AppComponentImpl
import app.context2.AppContextHolder
import banners.PromoBanner
import banners.RecommendationBanner
import banners.SearchBanner
import app.cart4.CartPresenter
import catalogevents.CatalogEvent
import catalogevents.CatalogEvents
import categories.CategoryRepository
import checks.Preconditions
import common.CommonModule
import common.EventModule
import app.di4.ComponentFactory
import config.ConfigProvider
import app.product2.DelegatingProvider
import cookies.FeatureProvider
import filters.FilterEventAcceptor
import filters.FilterParamPublisher
import filters.SelectedFiltersEventPublisher
import flags.FeatureFlags
import formatting.DateFormats
import app.searchhistory.SearchHistoryFactory
import app.di2.ServiceFactory
import loyalty.LoyaltyStatusMapper
import navigation.NavigatorModule
import navigator.Navigator
import network.NetworkClient
import app.mapper5.ObjectFactory
import parent.ParentComponent
import parent.ParentComponentProvider
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductCardActionDispatcher
import favorites.action.ProductScreenActionProcessor
import app.product6.ProductFetchUseCase
import productfetch.RefetchDelegate
import app.providers.ProviderFactory
import repository.RepositoryFactory
import app.injection.RootComponent
import app.injection.RootDependencies
import routing.NavController
import ru.av.feature.catalog.screens.search.view.SearchFragment
import scoping.DoubleCheck
import app.productcollection2.ComponentProvider
import searchdi.ProviderSwitch
import searchdi.ViewModelFactory
import searchevents.SearchEventAcceptor
import searchevents.SearchEventPublisher
import searchfeature.SearchFeature
import searchpresentation.SearchPresenter
import app.search.SearchViewModel
import app.payment3.ServiceProvider
import app.processor.bridge.SortingEventAcceptor
import sources.SourceModule
import theme.ThemeRepository
import theme.ThemeStorage
import tracking.TrackingModule
import profile4.SettingsGateway
import app.mapper3.WidgetProvider

class SearchScreenComponent(
    val parentComponent: ParentComponent,
    dependencies: RootDependencies,
    val fragment: SearchFragment,
) : SearchComponent {

    /**
     * Stores the root dependencies under the ConfigProvider type. Inside the field initialisers
     * below, the name dependencies still means the constructor parameter typed RootDependencies.
     * Inside methods it means this property, which createSearchRepository casts to RootComponent.
     */
    val dependencies: ConfigProvider = dependencies

    /**
     * Property initialisers run in declaration order, so each provider may only be built from
     * fields declared above it. Moving a line above one it depends on will not compile.
     */
    val analyticsProvider = DoubleCheck.provider(TrackingModule.analyticsTracker)
    val sessionProvider = DoubleCheck.provider(CommonModule.userSession)
    val themeStorageProvider = DoubleCheck.provider(CommonModule.themeStorage)
    val themeRepositoryProvider = DoubleCheck.provider(RepositoryFactory.create(sessionProvider, themeStorageProvider))
    val networkProvider = DoubleCheck.provider(NavigatorModule.navigator)
    val retrofitProvider = DoubleCheck.provider(CommonModule.navController)
    val clientProvider = DoubleCheck.provider(com.bumptech.glide.d_2.X)
    val cacheProvider = DoubleCheck.provider(com.bumptech.glide.c_2.q)
    /**
     * The integer selects which binding of the parent component this switch serves, and each call
     * creates a separate switch. Indexes used several times (11 here, and 9, 12, 13 and 14 below)
     * are kept in fields, while one-off indexes are created inline.
     */
    val repositoryProvider = ProviderSwitch(parentComponent, 11)
    /**
     * Several SearchHistoryFactory inputs take the same retrofitProvider and repositoryProvider
     * pair; only the factory method differs.
     */
    val searchSource = SearchHistoryFactory.createPairTwenty(retrofitProvider, repositoryProvider)
    val resultsMapper = ProviderSwitch(parentComponent, 9)
    /**
     * Of the six inputs to the shared factory, the last one reads the constructor parameter
     * dependencies directly, not the ConfigProvider property.
     */
    val interceptors = ComponentFactory.createSharedFactory(
        ProviderSwitch(parentComponent, 5),
        ProviderSwitch(parentComponent, 15),
        repositoryProvider,
        retrofitProvider,
        resultsMapper,
        DelegatingProvider(dependencies, 4)
    )
    val pagingSource = SearchHistoryFactory.createPairTwentyOne(retrofitProvider, repositoryProvider)
    val searchFilter = ProviderFactory.ofFeature21(ProviderSwitch(parentComponent, 6))
    val searchStateMapper = ProviderSwitch(parentComponent, 8)
    val searchRequestFactory = ProviderSwitch(parentComponent, 13)
    /**
     * searchRequestFactory, index 13, feeds both this pager factory and the ofFeature3 wrapper
     * given to searchUseCases. It is also used later by suggestionEffects and promoProvider.
     */
    val searchPagerFactory = ProviderFactory.ofFeature8(searchRequestFactory)
    val searchUseCases = ServiceProvider.createCaseProvider(
        retrofitProvider,
        repositoryProvider,
        searchStateMapper,
        searchPagerFactory,
        ProviderFactory.ofFeature3(searchRequestFactory),
        clientProvider
    )
    val categoryFactory = SearchHistoryFactory.createWithSource(cacheProvider)
    val searchEffects = FeatureProvider.createWithFourProviders(retrofitProvider, repositoryProvider, resultsMapper, com.google.crypto.tink.internal.t_2.q)
    val filterFactory = SearchHistoryFactory.createPairTwentyTwo(retrofitProvider, repositoryProvider)
    /**
     * searchStore combines nine of the providers built above. Its arguments are positional, so
     * their order must match what WidgetProvider.create expects.
     */
    val searchStore = WidgetProvider.create(
        searchSource,
        interceptors,
        pagingSource,
        searchFilter,
        searchUseCases,
        categoryFactory,
        searchEffects,
        filterFactory,
        SearchHistoryFactory.createPairTwentyThree(retrofitProvider, repositoryProvider)
    )
    val sortMapper = ProviderSwitch(parentComponent, 14)
    val errorMapper = ProviderSwitch(parentComponent, 12)
    /**
     * The sort, error and request providers used here also back the search banner, recommendation
     * and promo providers further down. The ObjectFactory argument mixes parent bindings 7 and 10
     * with the shared request factory.
     */
    val suggestionEffects = FeatureProvider(
        searchRequestFactory,
        sortMapper,
        errorMapper,
        ObjectFactory.of(ProviderSwitch(parentComponent, 7), searchRequestFactory, ProviderSwitch(parentComponent, 10)),
        2
    )
    val historyStore = ServiceFactory.create2(resultsMapper)
    /**
     * historyStore reaches the history effects three times: once directly and twice inside the
     * nested ComponentProvider wrappers around resultsMapper.
     */
    val historyEffects = FeatureProvider.createWithMapper(historyStore, ComponentProvider.withPrimary(ComponentProvider.withSecondary(resultsMapper, historyStore), historyStore))
    val contentCacheProvider = DoubleCheck.provider(EventModule.contentCache)
    /**
     * The presenter receives thirteen dependencies, including searchStore, both effect sets and
     * parent binding 16. getSearchFeature reads it back through this field.
     */
    val searchViewModelProvider = DoubleCheck.provider(SearchPresenter(
        searchStore,
        suggestionEffects,
        searchStateMapper,
        historyEffects,
        contentCacheProvider,
        networkProvider,
        themeRepositoryProvider,
        ServiceFactory(resultsMapper, 14),
        retrofitProvider,
        repositoryProvider,
        analyticsProvider,
        resultsMapper,
        ProviderSwitch(parentComponent, 16)
    ))
    /**
     * The trailing integers on RepositoryFactory and ProviderFactory pick different products from
     * the same factory classes. For example, adsManagerProvider (24) and featureFlagsProvider (8)
     * share inputs yet are separate providers.
     */
    val adsManagerProvider = DoubleCheck.provider(RepositoryFactory(retrofitProvider, repositoryProvider, 24))
    val searchBannerProvider = DoubleCheck.provider(ProviderFactory(sortMapper, 7))
    val featureFlagsProvider = DoubleCheck.provider(RepositoryFactory(retrofitProvider, repositoryProvider, 8))
    val recommendationProvider = DoubleCheck.provider(ProviderFactory(errorMapper, 6))
    val promoProvider = DoubleCheck.provider(ProviderFactory(searchRequestFactory, 5))
    val contentSourceProvider = DoubleCheck.provider(SourceModule.contentSource)
    val eventAcceptorProvider = DoubleCheck.provider(EventModule.searchEvents)

    /**
     * Each getter casts the provider result at runtime, so a binding of the wrong type shows up as
     * a ClassCastException on the first call, not at build time. getThemeRepository and
     * getThemeStorage both read themeRepositoryProvider.
     */
    override fun getThemeRepository() = themeRepositoryProvider.get() as ThemeRepository

    override fun getContentCache() = contentCacheProvider.get() as FilterParamPublisher

    override fun getPromoBanner() = promoProvider.get() as PromoBanner

    /**
     * Nothing is held here; each call goes back to the parent component.
     */
    override fun getScreenProvider() = (parentComponent as ParentComponentProvider).screenProvider()

    override fun getFeatureFlags() = featureFlagsProvider.get() as FeatureFlags

    override fun getThemeStorage() = themeRepositoryProvider.get() as ThemeStorage

    override fun getSearchFeature() = searchViewModelProvider.get() as SearchFeature

    override fun getNetworkClient() = clientProvider.get() as NetworkClient

    override fun getNavigator() = networkProvider.get() as Navigator

    override fun getSearchBanner() = searchBannerProvider.get() as SearchBanner

    /**
     * Builds a new dispatcher on every call from nine processors passed by position. Five of them
     * are ProductScreenActionProcessor instances: four built from the NavController and screen
     * provider, differing only in the trailing index 0 to 3, and one built from
     * LoyaltyStatusMapper and the cacheProvider client. The root navigator is null-checked inside
     * also before CartPresenter receives it. productRepository is fetched twice, once for
     * ProductFetchUseCase and once for RefetchDelegate.
     */
    override fun createSearchRepository(): ProductCardActionDispatcher {
        return ProductCardActionDispatcher(
            ProductScreenActionProcessor((retrofitProvider.get() as NavController), (parentComponent as ParentComponentProvider).screenProvider(), 0),
            (parentComponent as ParentComponentProvider).cartSource().let { CartPresenter(it, (parentComponent as ParentComponentProvider).cartState(), (parentComponent as ParentComponentProvider).screenProvider(), (retrofitProvider.get() as NavController), (parentComponent as ParentComponentProvider).context(), DateFormats.dayMonthFormat(), (dependencies as RootComponent).getNavigator().also { navigator -> Preconditions.checkNotNullFromComponent(navigator) }) },
            ProductScreenActionProcessor((retrofitProvider.get() as NavController), (parentComponent as ParentComponentProvider).screenProvider(), 1),
            CancelFavoriteActionProcessor((parentComponent as ParentComponentProvider).favoritesSource()),
            FavoriteActionHandler((retrofitProvider.get() as NavController), (parentComponent as ParentComponentProvider).screenProvider(), (parentComponent as ParentComponentProvider).favoritesRepository(), ProductFetchUseCase((parentComponent as ParentComponentProvider).productRepository()), RefetchDelegate((parentComponent as ParentComponentProvider).productRepository()), (clientProvider.get() as NetworkClient)),
            ProductScreenActionProcessor(LoyaltyStatusMapper(), (cacheProvider.get() as NetworkClient)),
            PreOrderLikeActionProcessor((retrofitProvider.get() as NavController), (parentComponent as ParentComponentProvider).screenProvider(), (parentComponent as ParentComponentProvider).context(), DateFormats.dayMonthFormat()),
            ProductScreenActionProcessor((retrofitProvider.get() as NavController), (parentComponent as ParentComponentProvider).screenProvider(), 2),
            ProductScreenActionProcessor((retrofitProvider.get() as NavController), (parentComponent as ParentComponentProvider).screenProvider(), 3)
        )
    }

    override fun getUserSession() = sessionProvider.get() as SortingEventAcceptor

    override fun getSearchRouter(): CatalogEvent {
        // Reading the field makes sure SearchModule is initialised.
        val initToken = SearchModule.initToken
        // Every call returns the same CatalogEvents.INSTANCE, whichever component asks.
        return CatalogEvents.INSTANCE
    }

    override fun getRecommendationBanner() = recommendationProvider.get() as RecommendationBanner

    override fun getAnalyticsTracker() = analyticsProvider.get() as ProcessorAdapter

    /**
     * A new AppContextHolder is created per call, wrapping the parent's context with index 0.
     */
    override fun getBannerLoader() = AppContextHolder((parentComponent as ParentComponentProvider).context(), 0)

    override fun getAdsManager() = adsManagerProvider.get() as FeatureFlags

    override fun getCacheStore() = themeStorageProvider.get() as FilterEventAcceptor

    override fun getContentSource() = contentSourceProvider.get() as SelectedFiltersEventPublisher

    /**
     * Both content-source getters read the same contentSourceProvider.
     */
    override fun getFallbackContentSource() = contentSourceProvider.get() as SelectedFiltersEventPublisher

    /**
     * Rebuilds the factory and all of its inputs on every call before the view model lookup.
     */
    fun getSearchViewModel(): SearchViewModel {

        val parentProvider = parentComponent as ParentComponentProvider
        val appComponent = parentProvider.appComponent

        // eventAcceptorProvider supplies both the acceptor and the publisher, cast to two
        // interfaces. settingsRepository is read twice, once passed directly and once wrapped in
        // SettingsGateway. Both reads and the category repository go through
        // checkNotNullFromComponent before the factory receives them.
        val factory = ViewModelFactory(
            fragment,
            parentProvider.screenProvider(),
            eventAcceptorProvider.get() as SearchEventAcceptor,
            eventAcceptorProvider.get() as SearchEventPublisher,
            retrofitProvider.get() as NavController,
            parentProvider.getUserThemeUseCase(),
            parentProvider.saveUserAdultUseCase(),

            (appComponent as AppComponentImpl).settingsRepository()
                .also { Preconditions.checkNotNullFromComponent(it) },

            SettingsGateway(
                (appComponent as AppComponentImpl).settingsRepository()
                    .also { Preconditions.checkNotNullFromComponent(it) }),

            ((appComponent as AppComponentImpl).categoryRepositoryProvider.get() as CategoryRepository)
                .also { Preconditions.checkNotNullFromComponent(it) }
        )

        // The lookup receives the fragment's viewModelStore, so its result depends on that store
        // as well as on the factory built above.
        val viewModel = e_2(
            fragment.viewModelStore,
            factory,
            0
        ).m(SearchViewModel::class.java)
        // The check runs before the value is returned, so callers only receive a view model that
        // passed checkNotNullFromProvides.
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }


}
