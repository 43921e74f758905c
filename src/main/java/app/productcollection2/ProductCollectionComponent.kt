/*
 * Builds the object graph for the product collection screen in the constructor, then hands pieces
 * of it to callers through the contract getters. The init block turns the parent component, the
 * root component, the screen arguments and the fragment into a chain of providers, each made from
 * providers assigned before it. Most getters just call get() on one of those fields, while
 * getProductListDependencies and createViewModelStore assemble new objects on every call from
 * provider values and from the parent component cast to ParentComponentProvider.
 */
package app.productcollection2

import app.context2.AppContextHolder

import app.bridge.ProcessorBridge

import app.proto.rewards.CaretGravity

import app.cart4.CartPresenter

import checks.ProvisionChecks

import com.google.crypto.tink.internal.t_2

import componentfactory.ComponentFactory

import config.ConfigProvider

import dateformat.DateFormatFactory

import datetime.DateTimeFactory

import temporal.query.DateTimeQuery

import app.product2.DelegatingProvider

import screen.factory.DependencyFactory

import events.EventHandler

import cookies.FeatureProvider

import app.delivery2.FeatureViewModelProvider

import filters.FilterEventAcceptor
import filters.FilterParamPublisher
import filters.SelectedFiltersEventPublisher

import inject.Provider

import items.ItemsWrapper

import app.callbacks3.ListenerCallback
import app.callbacks3.ResultConsumer

import loyalty.LoyaltyStatusMapper

import app.settings3.Marker

import navigation.NavigationHelper
import navigation.PriceCalculator

import app.mapper5.ObjectFactory

import parent.ParentComponent
import parent.ParentComponentProvider

import app.productlist.BaseProductListPresenter

import processing.ProcessorFactories

import app.processing.ProcessorAdapter

import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductCardActionDispatcher
import favorites.action.ProductScreenActionProcessor

import productlist.ProductListFactory

import app.productlist2.ProductListViewModel

import app.product6.ProductFetchUseCase
import app.product6.ProductFilterUseCase
import app.product6.ProductRepositoryConsumer

import app.providers.ProviderFactory

import app.module.Registrar

import app.injection.RootComponent
import app.injection.RootDependencies

import ru.av.feature.catalog.screens.productcollection.view.ProductCollectionFragment

import app.productcollection.ProductCollectionScreenArguments

import app.factory.ScreenFactory

import screens.ScreenProvider

import scoping.DoubleCheck
import scoping.Downstream

import app.searchhistory.SearchHistoryFactory

import app.payment3.ServiceProvider

import app.di2.ServiceFactory

import app.processor.bridge.SortingEventAcceptor

import app.factory4.DecoderFactory
import app.factory4.ObserveSortsUseCase
import app.factory4.TaskFactory

import viewgroup.ViewGroupUtils

import viewutils.DateUtils2
import viewutils.ViewUtils2

import app.mapper3.WidgetProvider

/** Wires the dependencies of the product collection screen. */
class ProductCollectionComponent(
    val analyticsDependencies: DateTimeQuery,
    val dependencies: ParentComponent,
    resources: RootComponent,
    val productCollectionFragment: ProductCollectionFragment,
    val screenArguments: ProductCollectionScreenArguments,
) : ProductCollectionComponentContract {

    /**
     * Kept only under its ConfigProvider type; getProductListDependencies casts it to
     * RootDependencies to reach the registry, which throws ClassCastException if the root
     * component passed in is not one.
     */
    val resources: ConfigProvider = resources

    /**
     * Each field below is assigned once in init; the getters read them directly and rely on the
     * constructor having finished.
     */
    var processorAdapterProvider: Provider<ProcessorAdapter>
    var sortingEventAcceptorProvider: Provider<SortingEventAcceptor>
    var filterEventAcceptorProvider: Provider<FilterEventAcceptor>
    /**
     * Typed Provider<*>, so getUserSessionStore, getUserThemeStore and createViewModelStore cast
     * what it yields to ListenerCallback or ResultConsumer; the object must implement both, or
     * those casts throw ClassCastException.
     */
    var productListConfigEventPublisherProvider: Provider<*>
    var productListPayloadEventPublisherProvider: Provider<ProcessorBridge>
    var navControllerProvider: Provider<Marker>
    var imageLoaderProvider: Provider<Registrar>
    var glideProvider: Provider<Registrar>
    var itemsWrapperProvider: Provider<ItemsWrapper>
    var productListConfig: DependencyFactory
    var productListConfigProvider: DependencyFactory
    var navigationHolder: Downstream
    /**
     * Built from the parent component and passed, together with navControllerProvider, into most
     * of the source factories made in init.
     */
    var fragmentCache: AdditionalOptionUiModel
    var classKeySource: SearchHistoryFactory
    var screenProviderFactory: ComponentFactory
    var setSource: SearchHistoryFactory
    var payloadSource: ProviderFactory
    var dialogNavControllerProvider: AdditionalOptionUiModel
    var navigationProvider: ProviderFactory
    var dialogProvider: ServiceProvider
    var cachePair: SearchHistoryFactory
    var navControllerSource: FeatureProvider
    var paramSource: SearchHistoryFactory
    var productCollectionProvider: WidgetProvider
    var filterListener: AdditionalOptionUiModel
    var sortListener: AdditionalOptionUiModel
    var eventBus: FeatureProvider
    var filterParamPublisherProvider: Provider<FilterParamPublisher>
    var pageCollectionProvider: ServiceFactory
    var productListConfigUseCaseProvider: Provider<BaseProductListPresenter>
    var httpClientProvider: Provider<EventHandler>
    var observeSortsFlowProvider: Provider<ObserveSortsUseCase>
    var filterPublisherProvider: Provider<EventHandler>
    var observeFiltersFlowProvider: Provider<DecoderFactory>
    var observeSortsUseCaseProvider: Provider<TaskFactory>
    var analyticsPublisherProvider: Provider<SelectedFiltersEventPublisher>
    var dateTimeProvider: Provider<*>

    /**
     * Steps run top to bottom and each reads only fields or locals assigned above it, so every
     * step must stay below the steps that feed it.
     */
    init {
        processorAdapterProvider = DoubleCheck.provider(ProcessorFactories.adapterFactory)
        sortingEventAcceptorProvider = DoubleCheck.provider(NavigationHelper.sortingEventAcceptorFactory)
        filterEventAcceptorProvider = DoubleCheck.provider(NavigationHelper.filterEventAcceptorFactory)
        // Combines the sorting and filter acceptors assigned on the two lines above, so those must
        // come first; two getters and createViewModelStore later read this one provider under
        // different types.
        productListConfigEventPublisherProvider = DoubleCheck.provider(
            FeatureViewModelProvider.create(sortingEventAcceptorProvider, filterEventAcceptorProvider)
        )
        productListPayloadEventPublisherProvider = DoubleCheck.provider(ViewGroupUtils.payloadPublisherFactory)
        navControllerProvider = DoubleCheck.provider(DateUtils2.navControllerFactory)
        imageLoaderProvider = DoubleCheck.provider(com.bumptech.glide.d_2.X)
        glideProvider = DoubleCheck.provider(com.bumptech.glide.c_2.q)
        itemsWrapperProvider = DoubleCheck.provider(ViewUtils2.itemsWrapperFactory)
        // productListConfig and productListConfigProvider are separate DependencyFactory objects
        // over the same parent component that differ only in the integer argument; later factories
        // take one, the other or both, so they are not interchangeable.
        productListConfig = DependencyFactory(dependencies, 27)
        productListConfigProvider = DependencyFactory(dependencies, 28)
        // Wraps the screen arguments as the shared holder through which they reach
        // ProductListFactory, ScreenFactory and the PageFactory behind
        // productListConfigUseCaseProvider.
        navigationHolder = Downstream.create(screenArguments)
        fragmentCache = AdditionalOptionUiModel(dependencies, 0)
        classKeySource = SearchHistoryFactory.createClassKeySource(navControllerProvider, fragmentCache)
        val sharedDependency = DependencyFactory(dependencies, 24)
        val sharedParentProvider = AdditionalOptionUiModel(dependencies, 4)
        // Inside init the name resources resolves to the RootComponent constructor parameter,
        // which shadows the property of the same name.
        val rootProvider = DelegatingProvider(resources, 3)
        val dateFormatFactory: DateFormatFactory = t_2.q
        // Shares the navControllerProvider and fragmentCache pair with the other sources and
        // becomes one of the nine inputs to productCollectionProvider.
        screenProviderFactory = ComponentFactory.createSharedFactory(
            sharedDependency,
            sharedParentProvider,
            fragmentCache,
            navControllerProvider,
            productListConfigProvider,
            rootProvider,
        )
        setSource = SearchHistoryFactory.createSetSource(navControllerProvider, fragmentCache)
        payloadSource = ProviderFactory.create(DependencyFactory(dependencies, 25))
        dialogNavControllerProvider = AdditionalOptionUiModel(dependencies, 2)
        // dialogNavControllerProvider feeds navigationProvider and dialogNavigation here, and
        // later objectFactory, eventBus and observeSortsUseCaseProvider, so it must be assigned
        // before all of them.
        navigationProvider = ProviderFactory.ofFeature8(dialogNavControllerProvider)
        val dialogNavigation = ProviderFactory.ofFeature3(dialogNavControllerProvider)
        dialogProvider = ServiceProvider.createCaseProvider(
            navControllerProvider,
            fragmentCache,
            productListConfig,
            navigationProvider,
            dialogNavigation,
            imageLoaderProvider,
        )
        cachePair = SearchHistoryFactory.createCachePair(glideProvider)
        navControllerSource = FeatureProvider.create(
            navControllerProvider,
            fragmentCache,
            productListConfigProvider,
            dateFormatFactory,
        )
        paramSource = SearchHistoryFactory.createParamSource(navControllerProvider, fragmentCache)
        val payloadPair = SearchHistoryFactory.createPayloadPair(navControllerProvider, fragmentCache)
        // Takes the nine sources made above in positional order; several share a type, such as the
        // SearchHistoryFactory values, so swapping them would still compile yet hand
        // WidgetProvider the wrong source.
        productCollectionProvider = WidgetProvider.create(
            classKeySource,
            screenProviderFactory,
            setSource,
            payloadSource,
            dialogProvider,
            cachePair,
            navControllerSource,
            paramSource,
            payloadPair,
        )
        // Besides going into eventBus, filterListener later feeds observeSortsFlowProvider and
        // sortListener feeds observeFiltersFlowProvider.
        filterListener = AdditionalOptionUiModel(dependencies, 3)
        sortListener = AdditionalOptionUiModel(dependencies, 1)
        val objectFactory = ObjectFactory.create(
            DependencyFactory(dependencies, 26),
            dialogNavControllerProvider,
            DependencyFactory(dependencies, 29),
        )
        eventBus = FeatureProvider(dialogNavControllerProvider, filterListener, sortListener, objectFactory, 2)
        filterParamPublisherProvider = DoubleCheck.provider(PriceCalculator.filterParamPublisherFactory)
        // pageCollectionProvider goes into pageFactory twice, once through createSource and once
        // directly, and again into pageMapperProvider.
        pageCollectionProvider = ServiceFactory.create2(productListConfigProvider)
        val pageFactory = PageFactory.create(
            PageFactory.createSource(productListConfigProvider, pageCollectionProvider),
            pageCollectionProvider,
        )
        val pageMapperProvider = FeatureProvider.createWithMapper(pageCollectionProvider, pageFactory)
        val pageServiceFactory = ServiceFactory(productListConfigProvider, 14)
        // ProductListFactory and ScreenFactory share most inputs, with ScreenFactory also taking
        // navControllerProvider and fragmentCache; both then go into the PageFactory behind
        // productListConfigUseCaseProvider.
        val productListFactory = ProductListFactory(
            productListConfig,
            productListPayloadEventPublisherProvider,
            productListConfigProvider,
            navigationHolder,
            productCollectionProvider,
            eventBus,
            productListConfigEventPublisherProvider,
            filterParamPublisherProvider,
            pageMapperProvider,
            pageServiceFactory,
            2,
        )
        val screenFactory = ScreenFactory(
            productListConfig,
            productListPayloadEventPublisherProvider,
            productListConfigProvider,
            navigationHolder,
            productCollectionProvider,
            eventBus,
            navControllerProvider,
            fragmentCache,
            pageMapperProvider,
            productListConfigEventPublisherProvider,
            filterParamPublisherProvider,
            pageServiceFactory,
            2,
        )
        // The only consumer of the productListFactory and screenFactory locals; neither is kept
        // anywhere else.
        productListConfigUseCaseProvider = DoubleCheck.provider(
            PageFactory(productListFactory, screenFactory, navigationHolder, 0)
        )
        // httpClientProvider and filterPublisherProvider come from the same
        // FeatureViewModelProvider inputs, differ only in the integer argument, and are both
        // exposed as EventHandler.
        httpClientProvider = DoubleCheck.provider(FeatureViewModelProvider(navControllerProvider, fragmentCache, 24))
        observeSortsFlowProvider = DoubleCheck.provider(ProviderFactory(filterListener, 7))
        filterPublisherProvider = DoubleCheck.provider(FeatureViewModelProvider(navControllerProvider, fragmentCache, 8))
        observeFiltersFlowProvider = DoubleCheck.provider(ProviderFactory(sortListener, 6))
        observeSortsUseCaseProvider = DoubleCheck.provider(ProviderFactory(dialogNavControllerProvider, 5))
        analyticsPublisherProvider = DoubleCheck.provider(CaretGravity.analyticsPublisherFactory)
        // The only step in init that uses the analyticsDependencies constructor parameter.
        dateTimeProvider = DoubleCheck.provider(DateTimeFactory.create(analyticsDependencies))
    }

    /**
     * Reads the same provider as getUserThemeStore and createViewModelStore, viewed here as
     * ListenerCallback.
     */
    override fun getUserSessionStore(): ListenerCallback {
        return productListConfigEventPublisherProvider.get() as ListenerCallback
    }

    override fun getThemeRepository(): FilterParamPublisher {
        return filterParamPublisherProvider.get()
    }

    override fun getObserveSortsUseCase(): TaskFactory {
        return observeSortsUseCaseProvider.get()
    }

    /**
     * Asks the parent component on every call rather than keeping the result; throws
     * ClassCastException if dependencies is not a ParentComponentProvider, as do the other methods
     * that make this cast.
     */
    override fun getScreenProvider(): ScreenProvider {
        return (dependencies as ParentComponentProvider).screenProvider()
    }

    override fun getFilterPublisher(): EventHandler {
        return filterPublisherProvider.get()
    }

    override fun getUserThemeStore(): ResultConsumer {
        return productListConfigEventPublisherProvider.get() as ResultConsumer
    }

    override fun getProductListConfigUseCase(): BaseProductListPresenter {
        return productListConfigUseCaseProvider.get()
    }

    /**
     * The Registrar returned here comes from imageLoaderProvider, the same provider handed to
     * dialogProvider and FavoriteActionHandler.
     */
    override fun getFilterStore(): Registrar {
        return imageLoaderProvider.get()
    }

    override fun getSearchStore(): ProcessorBridge {
        return productListPayloadEventPublisherProvider.get()
    }

    override fun getObserveSortsFlow(): ObserveSortsUseCase {
        return observeSortsFlowProvider.get()
    }

    /**
     * Builds a new ProductCardActionDispatcher and new action objects on every call, taking the
     * navigation controller, image loader and glide values from the provider fields and everything
     * else from the parent component.
     */
    override fun getProductListDependencies(): ProductCardActionDispatcher {
        val navController = navControllerProvider.get()
        val parentProvider = dependencies as ParentComponentProvider
        val productScreenAction = ProductScreenActionProcessor(navController, parentProvider.screenProvider(), 0)
        val cartItemFactory = parentProvider.cartItemFactory()
        val addToCartUseCase = parentProvider.addToCartUseCase()
        val cartScreenProvider = parentProvider.screenProvider()
        val cartNavController = navControllerProvider.get()
        val context = parentProvider.context()
        val dateFormat = DateFormatFactory.provideDateFormat()
        // Reads the field typed ConfigProvider and casts it to RootDependencies; the cast throws
        // ClassCastException if the root component does not implement that type.
        val registry = (resources as RootDependencies).registry()
        ProvisionChecks.checkNotNullFromComponent(registry)
        val cartPresenter = CartPresenter(
            cartItemFactory,
            addToCartUseCase,
            cartScreenProvider,
            cartNavController,
            context,
            dateFormat,
            registry,
        )
        val productViewAction = ProductScreenActionProcessor(
            navControllerProvider.get(),
            parentProvider.screenProvider(),
            1,
        )
        val cancelFavoriteAction = CancelFavoriteActionProcessor(parentProvider.productRepositoryHolder())
        val favoriteAction = FavoriteActionHandler(
            navControllerProvider.get(),
            parentProvider.screenProvider(),
            parentProvider.sessionProvider(),
            ProductRepositoryConsumer(parentProvider.productRepository()),
            ProductFetchUseCase(parentProvider.productRepository()),
            imageLoaderProvider.get(),
        )
        // Uses a different ProductScreenActionProcessor constructor from the other instances: a
        // new LoyaltyStatusMapper and the glide provider's value in place of a navigation
        // controller and screen provider.
        val loyaltyAction = ProductScreenActionProcessor(LoyaltyStatusMapper(), glideProvider.get())
        val preOrderAction = PreOrderLikeActionProcessor(
            navControllerProvider.get(),
            parentProvider.screenProvider(),
            parentProvider.context(),
            DateFormatFactory.provideDateFormat(),
        )
        val storeAvailabilityAction = ProductScreenActionProcessor(
            navControllerProvider.get(),
            parentProvider.screenProvider(),
            2,
        )
        val savedStoreAction = ProductScreenActionProcessor(
            navControllerProvider.get(),
            parentProvider.screenProvider(),
            3,
        )
        // Arguments are positional, so this order must match the dispatcher's constructor; four of
        // them share the type ProductScreenActionProcessor, so the compiler would not catch a swap
        // among them.
        return ProductCardActionDispatcher(
            productScreenAction,
            cartPresenter,
            productViewAction,
            cancelFavoriteAction,
            favoriteAction,
            loyaltyAction,
            preOrderAction,
            storeAvailabilityAction,
            savedStoreAction,
        )
    }

    /**
     * Returns the sorting acceptor from sortingEventAcceptorProvider, while getSortPublisher
     * returns the filter acceptor.
     */
    override fun getImageLoader(): SortingEventAcceptor {
        return sortingEventAcceptorProvider.get()
    }

    override fun getConfigStore(): ItemsWrapper {
        return itemsWrapperProvider.get()
    }

    override fun getObserveFiltersFlow(): DecoderFactory {
        return observeFiltersFlowProvider.get()
    }

    override fun getThemeProvider(): ProcessorAdapter {
        return processorAdapterProvider.get()
    }

    /**
     * Wraps the parent component's context in a new AppContextHolder on each call.
     */
    override fun getNetworkClient(): AppContextHolder {
        return AppContextHolder((dependencies as ParentComponentProvider).context(), 0)
    }

    override fun getHttpClient(): EventHandler {
        return httpClientProvider.get()
    }

    override fun getSortPublisher(): FilterEventAcceptor {
        return filterEventAcceptorProvider.get()
    }

    override fun getAnalyticsPublisher(): SelectedFiltersEventPublisher {
        return analyticsPublisherProvider.get()
    }

    /**
     * Returns the same provider's value as getAnalyticsPublisher.
     */
    override fun getAnalyticsPublisherAlias(): SelectedFiltersEventPublisher {
        return analyticsPublisherProvider.get()
    }

    /**
     * Creates a new factory from current provider values and the screen arguments, then passes it
     * with the fragment's viewModelStore to the lookup below; the final cast throws
     * ClassCastException if the lookup yields another type.
     */
    fun createViewModelStore(): ProductListViewModel {
        val navController = navControllerProvider.get()
        val parentProvider = dependencies as ParentComponentProvider
        val screenProvider = parentProvider.screenProvider()
        val payloadEventPublisher = productListPayloadEventPublisherProvider.get()
        val userThemeUseCase = parentProvider.userThemeUseCase()
        val configEventPublisher = productListConfigEventPublisherProvider.get() as ListenerCallback
        // Unlike the other inputs, this use case is built here from the parent's
        // bonusServiceRepository rather than taken from a provider field.
        val observeProductFiltersUseCase = ProductFilterUseCase(parentProvider.bonusServiceRepository())
        val filterParamPublisher = filterParamPublisherProvider.get()
        val observeSortsUseCase = observeSortsFlowProvider.get()
        val factory = ProductCollectionViewModelFactory(
            productCollectionFragment,
            navController,
            screenProvider,
            screenArguments,
            userThemeUseCase,
            payloadEventPublisher,
            configEventPublisher,
            observeProductFiltersUseCase,
            filterParamPublisher,
            observeSortsUseCase,
            0,
        )
        val viewModelStore = productCollectionFragment.viewModelStore
        val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
            .m(ProductListViewModel::class.java) as ProductListViewModel
        ProvisionChecks.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
