package productcollectiondi

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.Confirm18PlusApi
import app.adult.PostUserAdultUseCase
import app.adult.SaveUserAdultUseCase
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.callbacks3.ProductListEventMerger
import app.callbacks3.ResultConsumer
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart4.CartPresenter
import app.catalog.sort.SortTypeSelected
import app.category.CategoryScreenArguments
import app.category.ui.CategoryViewModel
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.events2.EventHandler
import app.factory4.TaskFactory
import app.filter.FilterEventAcceptor
import app.filter.ui.FilterParamPublisher
import app.filter.ui.OnFilterChanged
import app.interactors.ObserveSortsUseCaseImpl
import app.memory.MemoryRepository
import app.module.Effect
import app.module.EffectObserver
import app.module.Registrar
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.navigation3.ScreenNavigationHandler
import app.processor.bridge.SortingEventAcceptorImpl
import app.product.wiring.ProductsInteractor
import app.product2.ProductReplacementComponentImpl
import app.product6.ProductFetchUseCase
import app.product6.ProductFilterRepository
import app.product6.ProductFilterUseCase
import app.product6.ProductRepositoryConsumer
import app.product6.ProductRepositoryHolder
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.productcollection.ProductCollectionScreenArguments
import app.productlist.BaseProductListPresenter
import app.productlist.ProductListStateMapper
import app.productlist2.ProductListBasePresenter
import app.productlist2.ProductListEmptyStatePresenter
import app.productlist2.ProductListViewModel
import app.repositories.SortsRepositoryImpl
import app.settings3.Marker
import app.sync.SyncProductsDataUseCase
import app.ui.screen.ScreenComponent
import auth2.SessionProvider
import dates.DateFormats
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductCardActionDispatcher
import favorites.action.ProductScreenActionProcessor
import filters.FiltersSheetDependencies
import filters.ProductFilterDependencies
import filters.events.SelectedFiltersEventPublisher
import hostcomponent.DiComponent
import io.reactivex.rxjava3.processors.BehaviorProcessor
import javax.inject.Provider
import loyalty.LoyaltyStatusMapper
import loyalty.levels2.LoyaltyLevelMapper
import productfilters.ProductFiltersState
import rootdeps.RootDependenciesImpl
import ru.av.vkusomania.App
import searchnavigation.SearchNavigation

/**
 * What the product list screens' graphs share, one per fragment: the app graph, the screen's own router (its product
 * list, the filters and sorting sheets open on it), the product list's buses that the header reads (its payload, the
 * sort and filter choices merged into its config events, its filter requests), its filters kept in memory, its sorts,
 * its card actions; a screen's graph adds its header's view model and its [productList].
 */
internal abstract class ProductListGraph(private val screenFragment: Fragment) :
    DiComponent, ProductFilterDependencies, FiltersSheetDependencies, SearchNavigation, ScreenComponent {
    protected val app get() = screenFragment.requireContext().applicationContext as App
    protected val graph get() = app.mainComponent.component() as MainComponentImpl

    /** The app's `ScreenProvider`, looked up at each call. */
    protected val screens = RootDependenciesImpl.lazyScreenProvider { app }

    /** The router of the screen's own container (the fragment's next step). */
    protected val router = AppRouter()

    /** The product list's error handler. */
    protected val errorHandler = ErrorHandler()

    protected val payloadEvents = ProcessorBridge(BehaviorProcessor.create())
    protected val itemsEvents = ProcessorBridge(BehaviorProcessor.create())
    protected val sortingEvents = ProcessorBridge(BehaviorProcessor.createDefault(SortTypeSelected("acbestseller", "По популярности")))
    protected val filterEvents = FilterEventAcceptor(BehaviorProcessor.createDefault(OnFilterChanged(emptyList())))
    protected val configEvents = ProductListEventMerger(BehaviorProcessor.create(), sortingEvents, filterEvents)
    protected val filterParams = FilterParamPublisher(BehaviorProcessor.create())
    protected val keptFilters = MemoryRepository(ProductFiltersState(BehaviorProcessor.createDefault(LinkedHashMap())))
    protected val sorts = ObserveSortsUseCaseImpl(SortsRepositoryImpl())
    /** The cards' favourite effects, whose snack bars the product list shows (it reads them as an `EffectPublisher`). */
    protected val favoriteEffects = ProductReplacementComponentImpl.FavoriteSnacks()

    /** The snack bars of the cards' cart actions (`CartPresenter` sends them to the root's effects, which the root shows). */
    val cartEffects get() = graph.rootTransportEffects

    /** The card actions of the screen's product list, in the dispatcher's order (a card opens the product card). */
    protected val cardActions by lazy {
        ProductReplacementComponentImpl.cardActions(graph, router, screens, screenFragment.requireContext(), DateFormats.dayMonthFormat(), cartEffects, favoriteEffects)
    }

    /** The screen's product list: its pages, as cards. */
    protected abstract val productList: BaseProductListPresenter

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
