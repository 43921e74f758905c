/*
 * Builds the object graph for the category screen from a factory component, a parent component and
 * a config provider. The constructor wires provider objects in a fixed order, where each factory
 * consumes providers made on earlier lines. Most accessors call get() on one of those providers
 * and cast the result to the interface they promise. Other values come straight from the parent,
 * which is cast to ParentComponentProvider. productCardActionDispatcher and categoryViewModel
 * instead build their graphs by direct constructor calls on every invocation, and
 * categoryViewModel finishes by resolving the view model through the fragment's ViewModelStore.
 */
package screen.factory

import android.content.Context
import androidx.appcompat.app.e_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import app.analytics.choose.ChooseEventMapper
import app.analytics.mappers.CategoryToScreenViewEventMapper
import app.appcomponent.ApplicationComponent
import app.appcomponent.ApplicationComponentImpl
import app.cart.factory.CartPresenterFactory
import app.cart4.CartPresenter
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.catalog.events.CatalogEvents
import app.catalog.events.factory.CatalogEventsFactories
import app.categories.usecase.GetAllCategoriesUseCase
import app.category.CategoryScreenArguments
import app.category.domain.CategoryToCategoryFragmentUiModelMapper
import app.category.domain.PostUserAdultUseCase
import app.category.domain.SaveUserAdultUseCase
import app.category.mapping.CategoryItemMapper
import app.category.ui.CategoryViewModel
import app.checks.NullChecks
import app.component.ParentComponent
import app.component.ParentComponentProvider
import app.context.factory.ContextFactories
import app.contract.AppComponent
import app.contract.ConfigProvider
import app.contract.factory.NavigatorFactory
import app.delivery.DeliveryTypeRepository
import app.delivery.usecase.GetLastSelectedDeliveryTypeUseCase
import app.delivery.warning.WarningDeliveryEventPublisher
import app.di.InstanceProvider
import app.di.scope.ScopedProviders
import app.effects2.ErrorHandler
import app.errors.factory.ErrorHandlerFactory
import app.events.EventAcceptor
import app.events.EventProcessor
import app.events.EventPublisher
import app.events.factory.ProductEventFactory
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductCardActionDispatcher
import favorites.action.ProductScreenActionProcessor
import app.favorites.dispatch.DispatcherFactories
import app.favorites.factory.ProductScreenActionProcessorFactory
import app.favorites.handler.FavoriteActionHandlerFactory
import app.feature.FactoryComponent
import app.filter.FilterEventAcceptor
import app.filter.FilterParamPublisher
import app.filter.SelectedFiltersEventPublisher
import app.filter.factory.FilterFactories
import app.filter.factory.FilterPublisherFactories
import app.formats.DateFormats
import app.injection.RootDependencies
import app.listbus.ListBusFactories
import app.liststate.ListStateFactories
import app.loyalty.LoyaltyStatusMapper
import app.module.Navigator
import app.module.Registrar
import app.navigation.FeatureNavController
import app.payload.factory.PayloadFactories
import app.product.ProductRepository
import app.product.factory.ProductFactories
import app.product6.ProductFetchUseCase
import app.product6.ProductRepositoryConsumer
import app.product6.ProductRepositoryHolder
import app.productlist.ProductListPresenter
import app.productlist.config.ProductListConfigEventAcceptor
import app.productlist.config.ProductListConfigEventPublisher
import app.productlist.factory.ProductListFactories
import app.productlist.payload.ProductListPayloadEventPublisher
import app.repository.CategoryRepository
import app.resources.ContextResources
import app.routing.ScreenRouter
import app.screen.provider.ScreenProvider
import app.selection.factory.SelectionFactories
import auth2.SessionProvider
import app.settings.SettingsRepository
import app.sorting.SortParamsPublisher
import app.factory4.ObserveSortsUseCase
import app.theme.GetUserThemeUseCase
import com.google.crypto.tink.internal.t_2
import java.text.SimpleDateFormat
import ru.av.feature.catalog.screens.category.view.CategoryFragment

/**
 * The constructor stores the fragment and its arguments, which only categoryViewModel reads. It
 * stores configProvider as rootDependencies and also hands it to NavigatorFactory, and it uses
 * factoryComponent only for the error handler.
 */
class CategoryComponentImpl(
    factoryComponent: FactoryComponent,
    parentComponent: ParentComponent,
    configProvider: ConfigProvider,
    fragment: CategoryFragment,
    fragmentArguments: CategoryScreenArguments,
) : CategoryComponent {

    /**
     * Kept so accessors can cast it to ParentComponentProvider at call time, while init only wraps
     * it in ParentDependencyProvider lookups.
     */
    val parentComponent: ParentComponent
    /**
     * Holds the config provider under its RootDependencies type. productCardActionDispatcher casts
     * it to AppComponent for the navigator, which throws ClassCastException if the instance does
     * not implement that interface.
     */
    val rootDependencies: RootDependencies
    val factoryComponent: FactoryComponent
    val fragment: CategoryFragment
    val fragmentArguments: CategoryScreenArguments
    /**
     * InstanceProvider<*> fields return untyped values, and every accessor casts the get() result.
     * A provider wired to the wrong factory therefore fails only when its accessor runs, not when
     * it is built.
     */
    var catalogEventsProvider: InstanceProvider<*>
    var sortParamsPublisherProvider: InstanceProvider<*>
    var filterEventAcceptorProvider: InstanceProvider<*>
    var productListConfigEventsProvider: InstanceProvider<*>
    var payloadEventPublisherProvider: InstanceProvider<*>
    var featureNavControllerProvider: InstanceProvider<*>
    var registrarProvider: InstanceProvider<*>
    var loyaltyRegistrarProvider: InstanceProvider<*>
    var observeSortsUseCaseProvider: InstanceProvider<*>
    /**
     * Parent lookups are stored in fields because several later factories and init steps take the
     * same lookup object.
     */
    var contextProvider: ParentDependencyProvider
    var screenProviderProvider: ParentDependencyProvider
    var addToCartProcessorFactory: ProductScreenActionProcessorFactory
    var cartPresenterFactory: CartPresenterFactory
    var productScreenProcessorFactory: ProductScreenActionProcessorFactory
    var cancelFavoriteProcessorFactory: ProductFactories
    var sessionProviderProvider: ParentDependencyProvider
    var productRepositoryProvider: ParentDependencyProvider
    var productFetchUseCaseFactory: ProductFactories
    var favoriteActionHandlerFactory: FavoriteActionHandlerFactory
    var loyaltyProcessorFactory: ProductScreenActionProcessorFactory
    var preOrderLikeProcessorFactory: ProductListFactories
    var listProcessorFactory: ProductScreenActionProcessorFactory
    var actionDispatcherFactory: DispatcherFactories
    var eventPublisherSourceProvider: ParentDependencyProvider
    var eventAcceptorSourceProvider: ParentDependencyProvider
    var productEventsFactory: ProductListFactories
    var contextFactory: ContextFactories
    var listStateFactory: ProductListFactories
    var filterParamPublisherProvider: InstanceProvider<*>
    var productListPresenterProvider: InstanceProvider<*>
    var listScreenRouterProvider: InstanceProvider<*>
    var eventPublisherProvider: InstanceProvider<*>
    var screenRouterProvider: InstanceProvider<*>
    var eventAcceptorProvider: InstanceProvider<*>
    var eventProcessorProvider: InstanceProvider<*>
    var selectedFiltersEventPublisherProvider: InstanceProvider<*>
    var errorHandlerProvider: InstanceProvider<*>

    /**
     * Keep the order of these steps: each factory takes providers assigned on earlier lines, so a
     * consumer must come after everything it is given.
     */
    init {
        this.parentComponent = parentComponent
        rootDependencies = configProvider
        this.factoryComponent = factoryComponent
        this.fragment = fragment
        this.fragmentArguments = fragmentArguments
        // Each ScopedProviders.scoped call wraps one factory into the InstanceProvider that the
        // matching accessor reads.
        catalogEventsProvider = ScopedProviders.scoped(CatalogEventsFactories.catalogEvents)
        sortParamsPublisherProvider = ScopedProviders.scoped(FilterFactories.sortParamsPublisher)
        // Held in a local as well as in the field, so the same wrapped provider backs
        // filterEventAcceptor() and feeds the list bus built next.
        val filterEventAcceptor = ScopedProviders.scoped(FilterFactories.filterEventAcceptor)
        filterEventAcceptorProvider = filterEventAcceptor
        // The list bus is built from the sort and filter providers. Its single provider backs both
        // productListConfigEventPublisher() and productListConfigEventAcceptor(), so whatever it
        // returns must implement both interfaces, or one of the two casts throws.
        productListConfigEventsProvider =
            ScopedProviders.scoped(ListBusFactories.create(sortParamsPublisherProvider, filterEventAcceptor))
        payloadEventPublisherProvider = ScopedProviders.scoped(PayloadFactories.payloadEventPublisher)
        // This nav controller provider feeds most of the processor factories below, both routers,
        // and the hand-built graphs in productCardActionDispatcher and categoryViewModel.
        featureNavControllerProvider = ScopedProviders.scoped(t_2.k)
        // Two separate registrar providers exist. registrarProvider serves registrar() and the
        // favorite handler, while loyaltyRegistrarProvider serves only the loyalty processor.
        registrarProvider = ScopedProviders.scoped(com.bumptech.glide.d_2.X)
        loyaltyRegistrarProvider = ScopedProviders.scoped(com.bumptech.glide.c_2.q)
        observeSortsUseCaseProvider = ScopedProviders.scoped(FilterFactories.observeSortsUseCase)
        // The index selects which dependency of the parent component is provided.
        contextProvider = ParentDependencyProvider(parentComponent, 4)
        // The local copy is passed to the add-to-cart factory. Later factories read the same
        // object through screenProviderProvider.
        val screenProviders = ParentDependencyProvider(parentComponent, 6)
        screenProviderProvider = screenProviders
        addToCartProcessorFactory =
            ProductScreenActionProcessorFactory.addToCartProcessor(featureNavControllerProvider, screenProviders)
        val cartItemFactoryProvider = ParentDependencyProvider(parentComponent, 0)
        val addToCartUseCaseProvider = ParentDependencyProvider(parentComponent, 10)
        // The navigator comes from the config provider rather than the parent component, just as
        // productCardActionDispatcher takes it from rootDependencies.
        val navigatorProvider = NavigatorFactory(configProvider, 1)
        val dateFormats: DateFormats = t_2.q
        // Its arguments follow the order of the parent values that the hand-built CartPresenter
        // receives: cart item factory, add-to-cart use case, screen provider, nav controller and
        // context, with the navigator last.
        cartPresenterFactory = CartPresenterFactory.create(
            cartItemFactoryProvider,
            addToCartUseCaseProvider,
            screenProviderProvider,
            featureNavControllerProvider,
            contextProvider,
            navigatorProvider
        )
        productScreenProcessorFactory =
            ProductScreenActionProcessorFactory.productScreenProcessor(featureNavControllerProvider, screenProviderProvider)
        // Takes a single parent lookup, as the hand-built CancelFavoriteActionProcessor takes a
        // single ProductRepositoryConsumer.
        cancelFavoriteProcessorFactory =
            ProductFactories.cancelFavoriteProcessor(ParentDependencyProvider(parentComponent, 1))
        sessionProviderProvider = ParentDependencyProvider(parentComponent, 3)
        // The product repository lookup is shared by the fetch use case, the repository holder,
        // the product event factory, the product events factory and the event processor.
        productRepositoryProvider = ParentDependencyProvider(parentComponent, 8)
        productFetchUseCaseFactory = ProductFactories.fetchUseCase(productRepositoryProvider)
        val repositoryHolderFactory = ProductFactories.repositoryHolder(productRepositoryProvider)
        // Mirrors the FavoriteActionHandler assembled in productCardActionDispatcher: nav
        // controller, screen provider, session, fetch use case, repository holder, then registrar.
        favoriteActionHandlerFactory = FavoriteActionHandlerFactory.create(
            featureNavControllerProvider,
            screenProviderProvider,
            sessionProviderProvider,
            productFetchUseCaseFactory,
            repositoryHolderFactory,
            registrarProvider
        )
        // The loyalty factory needs no nav controller or screen provider, only the loyalty
        // registrar.
        loyaltyProcessorFactory = ProductScreenActionProcessorFactory.loyaltyProcessor(loyaltyRegistrarProvider)
        preOrderLikeProcessorFactory = ProductListFactories.preOrderLikeProcessor(
            featureNavControllerProvider,
            screenProviderProvider,
            contextProvider,
            dateFormats
        )
        listProcessorFactory =
            ProductScreenActionProcessorFactory.listProcessor(featureNavControllerProvider, screenProviderProvider)
        val bannerListProcessorFactory =
            ProductScreenActionProcessorFactory.bannerListProcessor(featureNavControllerProvider, screenProviderProvider)
        // Nine processor factories are combined in the same order as the nine arguments of
        // ProductCardActionDispatcher: add to cart, cart presenter, product screen, cancel
        // favorite, favorite handler, loyalty, pre-order, list, banner list.
        actionDispatcherFactory = DispatcherFactories.actionDispatcher(
            addToCartProcessorFactory,
            cartPresenterFactory,
            productScreenProcessorFactory,
            cancelFavoriteProcessorFactory,
            favoriteActionHandlerFactory,
            loyaltyProcessorFactory,
            preOrderLikeProcessorFactory,
            listProcessorFactory,
            bannerListProcessorFactory
        )
        eventPublisherSourceProvider = ParentDependencyProvider(parentComponent, 9)
        eventAcceptorSourceProvider = ParentDependencyProvider(parentComponent, 7)
        val productEventSourceProvider = ParentDependencyProvider(parentComponent, 2)
        val productEventTargetProvider = ParentDependencyProvider(parentComponent, 5)
        // Built from two parent lookups plus the shared product repository provider, and consumed
        // only by productEventsFactory.
        val productEventFactory =
            ProductEventFactory.create(productEventSourceProvider, productRepositoryProvider, productEventTargetProvider)
        // Combines the repository, the event publisher and acceptor source lookups and the product
        // event factory into one factory, which is handed to the presenter.
        productEventsFactory = ProductListFactories(
            productRepositoryProvider,
            eventPublisherSourceProvider,
            eventAcceptorSourceProvider,
            productEventFactory,
            2
        )
        // The same context factories object is used three times: inside the list-state source, in
        // the list-state creation, and as the first argument of the final list-state factory.
        val contextFactories = ContextFactories.create(contextProvider)
        contextFactory = contextFactories
        val listStateSource =
            ListStateFactories.create(ListStateFactories.source(contextProvider, contextFactories), contextFactory)
        listStateFactory = ProductListFactories.create(contextFactory, listStateSource)
        // This one wrapped provider backs filterParamPublisher() and also goes into the presenter.
        val filterParamPublisher = ScopedProviders.scoped(FilterPublisherFactories.filterParamPublisher)
        filterParamPublisherProvider = filterParamPublisher
        val contextDependentFactory = ContextFactories(contextProvider, 14)
        // Most list-related pieces built above meet here: payload publisher, context, action
        // dispatcher, product events, session, list state, filter params, the list config bus and
        // a context-dependent factory.
        productListPresenterProvider = ScopedProviders.scoped(
            DispatcherFactories(
                payloadEventPublisherProvider,
                contextProvider,
                actionDispatcherFactory,
                productEventsFactory,
                sessionProviderProvider,
                listStateFactory,
                filterParamPublisher,
                productListConfigEventsProvider,
                contextDependentFactory,
                9
            )
        )
        // The list router and the screen router below take the same two providers and differ only
        // in the trailing argument. listScreenRouter() and screenRouter() therefore read separate
        // providers.
        listScreenRouterProvider =
            ScopedProviders.scoped(ListBusFactories(featureNavControllerProvider, screenProviderProvider, 24))
        // The event publisher and the event acceptor each wrap one parent lookup. The event
        // processor wraps the product repository lookup instead.
        eventPublisherProvider = ScopedProviders.scoped(ProductFactories(eventPublisherSourceProvider, 7))
        screenRouterProvider =
            ScopedProviders.scoped(ListBusFactories(featureNavControllerProvider, screenProviderProvider, 8))
        eventAcceptorProvider = ScopedProviders.scoped(ProductFactories(eventAcceptorSourceProvider, 6))
        eventProcessorProvider = ScopedProviders.scoped(ProductFactories(productRepositoryProvider, 5))
        selectedFiltersEventPublisherProvider =
            ScopedProviders.scoped(SelectionFactories.selectedFiltersEventPublisher)
        // The only provider built from factoryComponent. categoryViewModel reads it for the error
        // handler.
        errorHandlerProvider = ScopedProviders.scoped(ErrorHandlerFactory.create(factoryComponent))
    }

    /**
     * Reads the list bus provider and casts the result to its publisher side.
     */
    override fun productListConfigEventPublisher(): ProductListConfigEventPublisher {
        return productListConfigEventsProvider.get() as ProductListConfigEventPublisher
    }

    override fun filterParamPublisher(): FilterParamPublisher {
        return filterParamPublisherProvider.get() as FilterParamPublisher
    }

    override fun eventProcessor(): EventProcessor {
        return eventProcessorProvider.get() as EventProcessor
    }

    /**
     * Asks the parent directly on each call instead of using screenProviderProvider. It throws
     * ClassCastException if the parent is not a ParentComponentProvider.
     */
    override fun screenProvider(): ScreenProvider {
        return (parentComponent as ParentComponentProvider).screenProvider()
    }

    override fun screenRouter(): ScreenRouter {
        return screenRouterProvider.get() as ScreenRouter
    }

    /**
     * Reads the same provider as productListConfigEventPublisher() and casts to the acceptor side.
     */
    override fun productListConfigEventAcceptor(): ProductListConfigEventAcceptor {
        return productListConfigEventsProvider.get() as ProductListConfigEventAcceptor
    }

    override fun productListPresenter(): ProductListPresenter {
        return productListPresenterProvider.get() as ProductListPresenter
    }

    override fun registrar(): Registrar {
        return registrarProvider.get() as Registrar
    }

    override fun productListPayloadEventPublisher(): ProductListPayloadEventPublisher {
        return payloadEventPublisherProvider.get() as ProductListPayloadEventPublisher
    }

    override fun eventPublisher(): EventPublisher {
        return eventPublisherProvider.get() as EventPublisher
    }

    /**
     * Each call builds the dispatcher and all nine processors with direct constructor calls.
     * Parent values come from ParentComponentProvider getters and shared objects from the
     * providers. The nav controller provider and the parent's screenProvider() are queried once
     * per consumer, not reused across consumers.
     */
    override fun productCardActionDispatcher(): ProductCardActionDispatcher {
        val addToCartNavController = featureNavControllerProvider.get() as FeatureNavController
        val provider = parentComponent as ParentComponentProvider
        val addToCartScreenProvider: ScreenProvider = provider.screenProvider()
        // ProductScreenActionProcessor is built four times in this method from a nav controller
        // and a screen provider, with trailing arguments 0, 1, 2 and 3. It is built once more from
        // a mapper and a registrar.
        val addToCartProcessor = ProductScreenActionProcessor(addToCartNavController, addToCartScreenProvider, 0)
        val cartItemFactory: CartItemFactory = provider.cartItemFactory()
        val addToCartUseCase: AddToCartUseCase = provider.addToCartUseCase()
        val cartScreenProvider: ScreenProvider = provider.screenProvider()
        val cartNavController = featureNavControllerProvider.get() as FeatureNavController
        val context: Context = provider.context()
        // Each date-format consumer calls DateFormats.dayMonthFormat() itself: here for the cart
        // presenter, and again for the pre-order processor.
        val format: SimpleDateFormat = DateFormats.dayMonthFormat()
        // The navigator is checked with NullChecks before the presenter receives it.
        val navigator: Navigator = (rootDependencies as AppComponent).navigator()
        NullChecks.requireComponentValue(navigator)
        val cartPresenter = CartPresenter(
            cartItemFactory,
            addToCartUseCase,
            cartScreenProvider,
            cartNavController,
            context,
            format,
            navigator
        )
        val productNavController = featureNavControllerProvider.get() as FeatureNavController
        val productScreenProvider: ScreenProvider = provider.screenProvider()
        val productScreenProcessor = ProductScreenActionProcessor(productNavController, productScreenProvider, 1)
        val productRepositoryConsumer: ProductRepositoryConsumer = provider.productRepositoryConsumer()
        val cancelFavoriteProcessor = CancelFavoriteActionProcessor(productRepositoryConsumer)
        val favoriteNavController = featureNavControllerProvider.get() as FeatureNavController
        val favoriteScreenProvider: ScreenProvider = provider.screenProvider()
        val sessionProvider: SessionProvider = provider.sessionProvider()
        val fetchRepository: ProductRepository = provider.productRepository()
        // The fetch use case and the repository holder each get the result of their own
        // productRepository() call.
        val productFetchUseCase = ProductFetchUseCase(fetchRepository)
        val holderRepository: ProductRepository = provider.productRepository()
        val productRepositoryHolder = ProductRepositoryHolder(holderRepository)
        val favoriteRegistrar = registrarProvider.get() as Registrar
        val favoriteActionHandler = FavoriteActionHandler(
            favoriteNavController,
            favoriteScreenProvider,
            sessionProvider,
            productFetchUseCase,
            productRepositoryHolder,
            favoriteRegistrar
        )
        // Builds a new LoyaltyStatusMapper and takes the loyalty registrar, which is distinct from
        // the registrar given to the favorite handler.
        val loyaltyStatusMapper = LoyaltyStatusMapper()
        val loyaltyRegistrar = loyaltyRegistrarProvider.get() as Registrar
        val loyaltyProcessor = ProductScreenActionProcessor(loyaltyStatusMapper, loyaltyRegistrar)
        val preOrderNavController = featureNavControllerProvider.get() as FeatureNavController
        val preOrderScreenProvider: ScreenProvider = provider.screenProvider()
        val preOrderContext: Context = provider.context()
        val preOrderFormat: SimpleDateFormat = DateFormats.dayMonthFormat()
        val preOrderLikeProcessor =
            PreOrderLikeActionProcessor(preOrderNavController, preOrderScreenProvider, preOrderContext, preOrderFormat)
        val listNavController = featureNavControllerProvider.get() as FeatureNavController
        val listScreenProvider: ScreenProvider = provider.screenProvider()
        val listProcessor = ProductScreenActionProcessor(listNavController, listScreenProvider, 2)
        val bannerListNavController = featureNavControllerProvider.get() as FeatureNavController
        val bannerListScreenProvider: ScreenProvider = provider.screenProvider()
        val bannerListProcessor = ProductScreenActionProcessor(bannerListNavController, bannerListScreenProvider, 3)
        // Several arguments share the ProductScreenActionProcessor type, so a swapped position
        // would still compile. Their order must match the dispatcher constructor's parameter
        // order.
        return ProductCardActionDispatcher(
            addToCartProcessor,
            cartPresenter,
            productScreenProcessor,
            cancelFavoriteProcessor,
            favoriteActionHandler,
            loyaltyProcessor,
            preOrderLikeProcessor,
            listProcessor,
            bannerListProcessor
        )
    }

    override fun sortParamsPublisher(): SortParamsPublisher {
        return sortParamsPublisherProvider.get() as SortParamsPublisher
    }

    override fun observeSortsUseCase(): ObserveSortsUseCase {
        return observeSortsUseCaseProvider.get() as ObserveSortsUseCase
    }

    override fun eventAcceptor(): EventAcceptor {
        return eventAcceptorProvider.get() as EventAcceptor
    }

    override fun catalogEvents(): CatalogEvents {
        return catalogEventsProvider.get() as CatalogEvents
    }

    /**
     * Creates a new ContextResources on each call from the parent's context, with nothing cached
     * in this component.
     */
    override fun contextResources(): ContextResources {
        return ContextResources((parentComponent as ParentComponentProvider).context(), 0)
    }

    override fun listScreenRouter(): ScreenRouter {
        return listScreenRouterProvider.get() as ScreenRouter
    }

    override fun filterEventAcceptor(): FilterEventAcceptor {
        return filterEventAcceptorProvider.get() as FilterEventAcceptor
    }

    override fun selectedFiltersEventPublisher(): SelectedFiltersEventPublisher {
        return selectedFiltersEventPublisherProvider.get() as SelectedFiltersEventPublisher
    }

    /**
     * Returns what selectedFiltersEventPublisher() returns, because both read the same provider.
     */
    override fun selectedFiltersPublisher(): SelectedFiltersEventPublisher {
        return selectedFiltersEventPublisherProvider.get() as SelectedFiltersEventPublisher
    }

    /**
     * Gathers arguments from the stored fragment and arguments, the providers, the parent
     * component and the application component, and builds a CategoryViewModelFactory. It then asks
     * the fragment's ViewModelStore for a CategoryViewModel. The factory and mappers are rebuilt
     * on every call.
     */
    fun categoryViewModel(): CategoryViewModel {
        val categoryFragment = fragment
        val arguments = fragmentArguments
        val featureNavController = featureNavControllerProvider.get() as FeatureNavController
        val configEventAcceptor = productListConfigEventsProvider.get() as ProductListConfigEventAcceptor
        val payloadEventPublisher = payloadEventPublisherProvider.get() as ProductListPayloadEventPublisher
        // The casts to ParentComponentProvider here and to ApplicationComponentImpl below throw
        // ClassCastException if the wiring supplies other implementations.
        val provider = parentComponent as ParentComponentProvider
        val saveUserAdultUseCase: SaveUserAdultUseCase = provider.saveUserAdultUseCase()
        val appComponent: ApplicationComponent = provider.appComponent
        // settingsRepository() is called twice: here for PostUserAdultUseCase, and again below for
        // the factory's own settings argument. Each result goes through NullChecks before use.
        val adultSettingsRepository: SettingsRepository = (appComponent as ApplicationComponentImpl).settingsRepository()
        NullChecks.requireComponentValue(adultSettingsRepository)
        val postUserAdultUseCase = PostUserAdultUseCase(adultSettingsRepository)
        val screenProvider: ScreenProvider = provider.screenProvider()
        // Reads the same list bus provider as the acceptor above, cast to the publisher interface.
        val configEventPublisher = productListConfigEventsProvider.get() as ProductListConfigEventPublisher
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        val categoryItemMapper = CategoryItemMapper()
        val uiScreenViewEventMapper = CategoryToScreenViewEventMapper()
        // This UI model mapper holds its own CategoryToScreenViewEventMapper. A second instance is
        // created below and passed to the factory directly.
        val uiModelMapper = CategoryToCategoryFragmentUiModelMapper(categoryItemMapper, uiScreenViewEventMapper)
        val getUserThemeUseCase: GetUserThemeUseCase = provider.getUserThemeUseCase()
        val deliveryTypeRepository: DeliveryTypeRepository =
            (appComponent as ApplicationComponentImpl).deliveryTypeRepository()
        NullChecks.requireComponentValue(deliveryTypeRepository)
        val getLastSelectedDeliveryTypeUseCase = GetLastSelectedDeliveryTypeUseCase(deliveryTypeRepository)
        // The warning publisher and the category repository are read from provider fields of the
        // application component and then cast. The settings and delivery repositories come from
        // getter methods instead.
        val warningDeliveryEventPublisher = (appComponent as ApplicationComponentImpl)
            .warningDeliveryEventPublisherProvider.get() as WarningDeliveryEventPublisher
        NullChecks.requireComponentValue(warningDeliveryEventPublisher)
        val settingsRepository: SettingsRepository = (appComponent as ApplicationComponentImpl).settingsRepository()
        NullChecks.requireComponentValue(settingsRepository)
        val categoryRepository =
            (appComponent as ApplicationComponentImpl).categoryRepositoryProvider.get() as CategoryRepository
        NullChecks.requireComponentValue(categoryRepository)
        val screenViewEventMapper = CategoryToScreenViewEventMapper()
        // These two ChooseEventMapper instances differ only in their constructor argument. Their
        // positions in the factory call are all that keeps them apart.
        val categoryChooseEventMapper = ChooseEventMapper(24)
        val stateWithChipChooseEventMapper = ChooseEventMapper(23)
        // Read from a provider field on the parent component, then cast and checked like the
        // application component values.
        val getAllCategoriesUseCase = provider.allCategoriesUseCaseProvider.get() as GetAllCategoriesUseCase
        NullChecks.requireComponentValue(getAllCategoriesUseCase)
        // The argument order must match the factory constructor. Same-typed values, such as the
        // two ChooseEventMapper instances, would swap without a compile error.
        val factory = CategoryViewModelFactory(
            categoryFragment,
            getUserThemeUseCase,
            getLastSelectedDeliveryTypeUseCase,
            arguments,
            saveUserAdultUseCase,
            postUserAdultUseCase,
            getAllCategoriesUseCase,
            featureNavController,
            screenProvider,
            configEventAcceptor,
            configEventPublisher,
            payloadEventPublisher,
            errorHandler,
            uiModelMapper,
            warningDeliveryEventPublisher,
            settingsRepository,
            categoryRepository,
            categoryChooseEventMapper,
            stateWithChipChooseEventMapper,
            screenViewEventMapper
        )
        // Viewed as a plain Fragment to reach its ViewModelStore, which keeps view models for that
        // fragment across configuration changes.
        val hostFragment: Fragment = categoryFragment
        val viewModelStore: ViewModelStore = hostFragment.viewModelStore
        // Passes the store, the factory and a zero argument into the lookup and requests
        // CategoryViewModel by class. The result is cast and checked with NullChecks before it is
        // returned.
        val viewModel = e_2(viewModelStore, factory, 0).m(CategoryViewModel::class.java) as CategoryViewModel
        NullChecks.requireProvidedValue(viewModel)
        return viewModel
    }
}
