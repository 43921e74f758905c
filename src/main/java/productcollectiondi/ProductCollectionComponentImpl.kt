package productcollectiondi

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bridge.ProcessorBridge
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart4.CartPresenter
import app.module.EffectObserver
import app.module.Effect
import app.module.Registrar
import app.product.wiring.ProductsInteractor
import app.product6.ProductFetchUseCase
import app.product6.ProductRepositoryConsumer
import app.product6.ProductRepositoryHolder
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.productlist.ProductListStateMapper
import app.productlist2.ProductListEmptyStatePresenter
import app.productlist.BaseProductListPresenter
import app.sync.SyncProductsDataUseCase
import auth2.SessionProvider
import dates.DateFormats
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductCardActionDispatcher
import favorites.action.ProductScreenActionProcessor
import loyalty.LoyaltyStatusMapper
import app.callbacks3.ListenerCallback
import app.callbacks3.ProductListEventMerger
import app.callbacks3.ResultConsumer
import app.catalog.sort.SortTypeSelected
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.events2.EventHandler
import app.filter.FilterEventAcceptor
import app.filter.ui.FilterParamPublisher
import app.filter.ui.OnFilterChanged
import app.interactors.ObserveSortsUseCaseImpl
import app.memory.MemoryRepository
import app.navigation2.AppRouter
import app.navigation3.ScreenNavigationHandler
import app.processor.bridge.SortingEventAcceptorImpl
import app.product2.ProductReplacementComponentImpl
import app.product6.ProductFilterUseCase
import app.productcollection.ProductCollectionScreenArguments
import app.productlist2.ProductListViewModel
import app.repositories.SortsRepositoryImpl
import app.settings3.Marker
import app.ui.screen.ScreenComponent
import filters.ProductFilterDependencies
import filters.FiltersSheetDependencies
import filters.events.SelectedFiltersEventPublisher
import app.factory4.TaskFactory
import app.product6.ProductFilterRepository
import hostcomponent.DiComponent
import io.reactivex.rxjava3.processors.BehaviorProcessor
import javax.inject.Provider
import loyalty.levels2.LoyaltyLevelMapper
import productfilters.ProductFiltersState
import rootdeps.RootDependenciesImpl
import ru.av.feature.catalog.screens.productcollection.view.ProductCollectionFragment
import ru.av.vkusomania.App
import searchnavigation.SearchNavigation

/**
 * The product collection screen's graph, one per fragment (`ComponentInitializer` kind 17; the scrambled
 * `app.productcollection2.ProductCollectionComponent` stays out): the header's view model over the app graph, the
 * router of the collection's own container (its product list, the filters and sorting sheets open on it), the
 * product list's buses that the header reads (its payload, the sort and filter choices merged into its config
 * events, its filter requests), its filters kept in memory and its sorts.
 */
class ProductCollectionComponentImpl(val productCollectionFragment: ProductCollectionFragment) :
    DiComponent, ProductFilterDependencies, FiltersSheetDependencies, SearchNavigation, ScreenComponent {
    private val app get() = productCollectionFragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /** The app's `ScreenProvider`, looked up at each call (the root's graph holds it once it is in the build). */
    private val screens = RootDependenciesImpl.lazyScreenProvider { app }

    /** The router of the collection's own container (the fragment's next step). */
    private val router = AppRouter()
    val dispatcherProvider: Provider<Marker> = Provider { router }

    /** The error delegate's module (the delegate takes none) and the product list's error handler. */
    val analyticsDependencies: Any? = null
    private val errorHandler = ErrorHandler()
    val productListSearchProvider: Provider<ErrorHandler> = Provider { errorHandler }

    /** The filters and sorting buttons: each opens its sheet on the collection's router. */
    val collectionActionProcessorProvider: Provider<EventHandler> = Provider { ScreenNavigationHandler(router, screens, 0) }
    val sortActionProcessorProvider: Provider<EventHandler> = Provider { ScreenNavigationHandler(router, screens, 1) }

    private val arguments get() = productCollectionFragment.screenArguments.value as ProductCollectionScreenArguments
    private val payloadEvents = ProcessorBridge(BehaviorProcessor.create())
    private val itemsEvents = ProcessorBridge(BehaviorProcessor.create())
    private val sortingEvents = ProcessorBridge(BehaviorProcessor.createDefault(SortTypeSelected("acbestseller", "По популярности")))
    private val filterEvents = FilterEventAcceptor(BehaviorProcessor.createDefault(OnFilterChanged(emptyList())))
    private val configEvents = ProductListEventMerger(BehaviorProcessor.create(), sortingEvents, filterEvents)
    private val filterParams = FilterParamPublisher(BehaviorProcessor.create())
    private val keptFilters = MemoryRepository(ProductFiltersState(BehaviorProcessor.createDefault(LinkedHashMap())))
    private val sorts = ObserveSortsUseCaseImpl(SortsRepositoryImpl())
    /** The cards' favourite effects, whose snack bars the product list shows (it reads them as an `EffectPublisher`). */
    private val favoriteEffects = ProductReplacementComponentImpl.FavoriteSnacks()

    fun createCollectionView(): ProductListViewModel = ViewModelProvider(
        productCollectionFragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ProductListViewModel(
                SavedStateHandle(), router, screens, arguments, LoyaltyLevelMapper(graph.loyaltyRepositoryProvider.get()),
                payloadEvents, configEvents, ProductFilterUseCase(keptFilters), filterParams, sorts,
            ) as T
        },
    )[ProductListViewModel::class.java]

    /** The snack bars of the cards' cart actions (`CartPresenter` sends them to its root effects). */
    val cartEffects = EffectObserver(1)

    /** The card actions of the collection's product list, in the dispatcher's order. */
    private val cardActions by lazy {
        ProductReplacementComponentImpl.cardActions(graph, router, screens, productCollectionFragment.requireContext(), DateFormats.dayMonthFormat(), cartEffects, favoriteEffects)
    }

    /** The collection's product list: its pages of the collection's path, as cards, with their payload for the header. */
    private val productList by lazy {
        val context = productCollectionFragment.requireContext()
        val units = QuantityUnitFactory(context)
        ProductListEmptyStatePresenter(
            SessionProvider(graph.authRepositoryProvider.get()), payloadEvents, context, arguments, cardActions,
            ProductsInteractor(graph.productRepositoryProvider.get(), sorts.sortsRepository, keptFilters,
                SyncProductsDataUseCase(graph.cartRepositoryProvider.get())),
            router, screens,
            ProductUiFactory(units, ImageMapper(), ProductCardUiModelFactory(ProductToCounterUiModelMapper(context, ProductCounterLimitMapper(), units), units, ProductPriceMapper()), ProductPriceMapper()),
            configEvents, filterParams, ProductListStateMapper(context),
        )
    }

    override fun productListDelegate(): BaseProductListPresenter = productList

    override fun favoriteActionProcessor() = cardActions

    /** The filters sheet's: the count task over the app's products, the kept filters, the list's filter bus and queries. */
    override fun getFilteredCountUseCase(): TaskFactory = ProductFilterRepository(graph.productRepositoryProvider.get())

    override fun observeFilterUseCase() = ProductFilterUseCase(keptFilters)

    override fun filterEventAcceptor() = filterEvents

    private val selectedFilters = SelectedFiltersEventPublisher()

    override fun selectedFiltersEventPublisher() = selectedFilters

    override fun filterParamPublisher() = filterParams

    override fun screenProvider() = screens

    override fun sortTypesRepository() = sorts

    override fun resourceManager() = SortingEventAcceptorImpl(sortingEvents)

    override fun productListConfigEventAcceptor(): ResultConsumer = configEvents

    override fun productListConfigEventPublisher(): ListenerCallback = configEvents

    override fun productListPayloadEventPublisher() = payloadEvents

    override fun productListItemsEventPublisher() = itemsEvents

    override fun effectPublisher(): Registrar<Effect> = favoriteEffects
}
