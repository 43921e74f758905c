package searchdi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.Confirm18PlusApi
import app.adult.PostUserAdultUseCase
import app.adult.SaveUserAdultUseCase
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.callbacks3.ProductListEventMerger
import app.callbacks3.ResultConsumer
import app.catalog.sort.SortTypeSelected
import app.filter.FilterEventAcceptor
import app.filter.ui.OnFilterChanged
import app.product.effects.ProductEffectRouter
import app.di.MainComponentImpl
import app.navigation2.AppRouter
import app.screen.provider.ScreenProvider
import app.search.SearchViewModel
import app.search.model.SearchEventRelay
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import app.search.products.SearchProductsInStockByIdsUseCase
import app.search3.SearchProductsInStocksRelay
import javax.inject.Provider
import rootdeps.RootDependenciesImpl
import ru.av.feature.catalog.screens.search.view.SearchFragment
import ru.av.vkusomania.App
import search.component.SearchComponent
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
     * merged into its config events, and the favourite snacks (`ProductEffectRouter` index 1).
     */
    private val payloadEvents = ProcessorBridge(BehaviorProcessor.create())
    private val itemsEvents = ProcessorBridge(BehaviorProcessor.create())
    private val sortingEvents = ProcessorBridge(BehaviorProcessor.createDefault(SortTypeSelected("acbestseller", "По популярности")))
    private val filterEvents = FilterEventAcceptor(BehaviorProcessor.createDefault(OnFilterChanged(emptyList())))
    private val configEvents = ProductListEventMerger(BehaviorProcessor.create(), sortingEvents, filterEvents)
    private val favoriteEffects = ProductEffectRouter(1)

    override fun productListConfigEventAcceptor(): ResultConsumer = configEvents

    override fun productListConfigEventPublisher(): ListenerCallback = configEvents

    override fun productListPayloadEventPublisher() = payloadEvents

    override fun productListItemsEventPublisher() = itemsEvents

    override fun effectPublisher() = favoriteEffects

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
                    GetUserThemeUseCase(Flowable.empty()),
                    SaveUserAdultUseCase(adult),
                    adult,
                    PostUserAdultUseCase(graph.retrofitProvider.get().create(Confirm18PlusApi::class.java)),
                    graph.categoryRepositoryProvider.get(),
                ) as T
            }
        },
    )[SearchViewModel::class.java]
}
