package searchdi

import app.product2.ProductReplacementComponentImpl
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.Confirm18PlusApi
import api.ProductApi
import api.SearchSuggestApi
import app.adult.PostUserAdultUseCase
import app.adult.SaveUserAdultUseCase
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.callbacks3.ProductListEventMerger
import app.callbacks3.ResultConsumer
import app.catalog.sort.SortTypeSelected
import app.filter.FilterEventAcceptor
import app.interactors.ObserveSortsUseCaseImpl
import app.processor.bridge.SortingEventAcceptorImpl
import app.repositories.SortsRepositoryImpl
import app.filter.ui.OnFilterChanged
import app.module.Effect
import app.module.Registrar
import app.di.MainComponentImpl
import app.navigation2.AppRouter
import app.navigation3.ScreenNavigationHandler
import app.screen.provider.ScreenProvider
import app.search.SearchViewModel
import app.search.model.SearchEventRelay
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import app.search.products.SearchProductsInStockByIdsUseCase
import app.search3.SearchProductsInStocksRelay
import app.search3.ProductListActionProcessor
import app.search6.SearchAssistantRepository
import app.search6.SearchHistoryRepository
import app.searchhistory.SearchHistoryPreferences
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart4.CartPresenter
import app.events2.EventHandler
import app.module.EffectObserver
import app.factory4.TaskFactory
import app.product6.ProductFetchUseCase
import app.product6.ProductFilterRepository
import app.product6.ProductFilterUseCase
import filters.events.SelectedFiltersEventPublisher
import app.product6.ProductRepositoryConsumer
import app.product6.ProductRepositoryHolder
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.productlist.BaseProductListPresenter
import app.productlist.ProductListPresenter
import app.productlist.ProductListStateMapper
import app.product.wiring.ProductsInteractor
import app.filter.ui.FilterParamPublisher
import app.memory.MemoryRepository
import productfilters.ProductFiltersState
import app.ui.screen.ScreenComponent
import app.sync.SyncProductsDataUseCase
import auth2.SessionProvider
import dates.DateFormats
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductCardActionDispatcher
import favorites.action.ProductScreenActionProcessor
import loyalty.LoyaltyStatusMapper
import product.ProductRepository
import product.ProductSearchRepository
import javax.inject.Provider
import rootdeps.RootDependenciesImpl
import ru.av.feature.catalog.screens.search.view.SearchFragment
import ru.av.vkusomania.App
import search.component.SearchComponent
import searchmappers.AssistantInfoMapper
import searchmappers.SearchSuggestionsToSearchAssistantInfoMapper
import theme.GetUserThemeUseCase

/**
 * The search screen's graph, one per fragment (the merged `SearchScreenComponent` mended to the app
 * graph): its view model over the app graph's adult settings, 18+ API and category repository, the
 * router of the search's own container (the assistant and the results open in it) and the query
 * relay that the search's screens share.
 */
class SearchComponentImpl(val fragment: SearchFragment) : SearchComponent {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /** The router of the search's own container (the fragment's next step). */
    val navControllerProvider: Provider<AppRouter> = Provider { router }
    private val router = AppRouter()

    /** The query events: the search bar accepts them, the assistant and the results read them. */
    val searchEvents = SearchEventRelay()

    /** The assistant's recommended products: their ids in, the ones in stock out (the assistant's title, its product list). */
    val productsInStock by lazy {
        SearchProductsInStocksRelay(PublishProcessor.create(), SearchProductsInStockByIdsUseCase(graph.productRepositoryProvider.get()))
    }

    /** The app's `ScreenProvider`, looked up at each call (the root's graph holds it once it is in the build). */
    private val screens = RootDependenciesImpl.lazyScreenProvider { app }

    /**
     * The product list of the search's inner screens: its card payload and items buses, the sort and filter choices
     * merged into its config events, and the cards' favourite effects, whose snack bars the list shows (it reads
     * them as an `EffectPublisher`, as the collection's does).
     */
    private val payloadEvents = ProcessorBridge(BehaviorProcessor.create())
    private val itemsEvents = ProcessorBridge(BehaviorProcessor.create())
    private val sortingEvents = ProcessorBridge(BehaviorProcessor.createDefault(SortTypeSelected("acbestseller", "По популярности")))
    private val filterEvents = FilterEventAcceptor(BehaviorProcessor.createDefault(OnFilterChanged(emptyList())))
    private val configEvents = ProductListEventMerger(BehaviorProcessor.create(), sortingEvents, filterEvents)
    private val favoriteEffects = ProductReplacementComponentImpl.FavoriteSnacks()

    /** The snack bars of the cards' cart actions (`CartPresenter` sends them to the root's effects, which the root shows). */
    val cartEffects get() = graph.rootTransportEffects

    /** The search history (the app's preferences), which the assistant and the results share. */
    val searchHistory by lazy {
        SearchHistoryRepository(SearchHistoryPreferences(app.getSharedPreferences("search_history", Context.MODE_PRIVATE), graph.gsonProvider.get()))
    }

    /** The assistant's info (the products API's suggestions), which the assistant and the results share. */
    val searchAssistant by lazy {
        val retrofit = graph.retrofitProvider.get()
        SearchAssistantRepository(
            ProductRepository(retrofit.create(ProductApi::class.java)),
            AssistantInfoMapper(),
            ProductSearchRepository(retrofit.create(SearchSuggestApi::class.java)),
            SearchSuggestionsToSearchAssistantInfoMapper(),
        )
    }

    /** The assistant's view model, once its screen has built it: the product list's empty list goes to it. */
    var assistantActions: EventHandler? = null

    /** The card actions of the inner screens' product lists, in the dispatcher's order. */
    private val cardActions by lazy {
        ProductReplacementComponentImpl.cardActions(graph, router, screens, fragment.requireContext(), DateFormats.dayMonthFormat(), cartEffects, favoriteEffects)
    }

    /** The product cards of the inner screens' lists. */
    private fun cards(): ProductUiFactory {
        val context = fragment.requireContext()
        val units = QuantityUnitFactory(context)
        return ProductUiFactory(units, ImageMapper(), ProductCardUiModelFactory(ProductToCounterUiModelMapper(context, ProductCounterLimitMapper(), units), units, ProductPriceMapper()), ProductPriceMapper())
    }

    /** The assistant's product list: the recommended products in stock as cards. */
    private val assistantProductList by lazy {
        val context = fragment.requireContext()
        ProductListActionProcessor(
            payloadEvents, context,
            cards(),
            SessionProvider(graph.authRepositoryProvider.get()),
            cardActions,
            EventHandler { action -> assistantActions?.handle(action) },
            SyncProductsDataUseCase(graph.cartRepositoryProvider.get()),
            productsInStock,
            graph.deliveryTypeRepositoryProvider.get(),
        )
    }

    /** The results' filter requests and the filters of their pages, kept in memory. */
    private val filterParams = FilterParamPublisher(BehaviorProcessor.create())
    private val keptFilters = MemoryRepository(ProductFiltersState(BehaviorProcessor.createDefault(LinkedHashMap())))

    /**
     * The results' product list: the pages of the query's products (the results' view model hands it each query) as cards.
     * One for each results screen (the list's view model disposes it with the screen), so a screen opened anew pages afresh.
     */
    private fun resultsProductList(): ProductListPresenter {
        val context = fragment.requireContext()
        return ProductListPresenter(
            payloadEvents, context, cardActions,
            ProductsInteractor(graph.productRepositoryProvider.get(), sorts.sortsRepository, keptFilters, SyncProductsDataUseCase(graph.cartRepositoryProvider.get())),
            SessionProvider(graph.authRepositoryProvider.get()), cards(), filterParams, configEvents, ProductListStateMapper(context),
        )
    }

    /** What a results screen's product list takes: this graph, with that screen's own presenter (the assistant keeps its own). */
    fun results(): ScreenComponent = object : ScreenComponent by this@SearchComponentImpl {
        private val list by lazy { resultsProductList() }
        override fun productListDelegate(): BaseProductListPresenter = list
    }

    override fun productListDelegate(): BaseProductListPresenter = assistantProductList

    override fun favoriteActionProcessor(): ProductCardActionDispatcher = cardActions

    override fun productListConfigEventAcceptor(): ResultConsumer = configEvents

    override fun productListConfigEventPublisher(): ListenerCallback = configEvents

    override fun productListPayloadEventPublisher() = payloadEvents

    override fun productListItemsEventPublisher() = itemsEvents

    override fun effectPublisher(): Registrar<Effect> = favoriteEffects

    /** The results' sorts, which the sorting screen lists, and the sort bus it hands the chosen one to. */
    private val sorts = ObserveSortsUseCaseImpl(SortsRepositoryImpl())

    override fun sortTypesRepository() = sorts

    override fun resourceManager() = SortingEventAcceptorImpl(sortingEvents)

    /** The results' sort button: opens the sorting sheet on the search's router (as the category's does on its own). */
    val sortingActionProcessor: EventHandler = ScreenNavigationHandler(router, screens, 1)

    /** The results' filters button: opens the filters sheet on the search's router (as the category's does on its own). */
    val filtersActionProcessor: EventHandler = ScreenNavigationHandler(router, screens, 0)

    /** The filters sheet's: the count task over the app's products, the results' kept filters, their filter bus and queries. */
    override fun getFilteredCountUseCase(): TaskFactory = ProductFilterRepository(graph.productRepositoryProvider.get())

    override fun observeFilterUseCase() = ProductFilterUseCase(keptFilters)

    override fun filterEventAcceptor() = filterEvents

    private val selectedFilters = SelectedFiltersEventPublisher()

    override fun selectedFiltersEventPublisher() = selectedFilters

    override fun filterParamPublisher() = filterParams

    override fun screenProvider() = screens

    fun viewModel(): SearchViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val adult = graph.adultSettingsRepositoryProvider.get()
                return SearchViewModel(
                    screens,
                    searchEvents,
                    searchEvents,
                    router,
                    GetUserThemeUseCase(graph.userThemeRepository()),
                    SaveUserAdultUseCase(adult),
                    adult,
                    PostUserAdultUseCase(graph.retrofitProvider.get().create(Confirm18PlusApi::class.java)),
                    graph.categoryRepositoryProvider.get(),
                ) as T
            }
        },
    )[SearchViewModel::class.java]
}
