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
internal class ProductCollectionComponentImpl(val productCollectionFragment: ProductCollectionFragment) : ProductListGraph(productCollectionFragment) {
    val dispatcherProvider: Provider<Marker> = Provider { router }

    /** The error delegate's module (the delegate takes none) and the product list's error handler. */
    val analyticsDependencies: Any? = null
    val productListSearchProvider: Provider<ErrorHandler> = Provider { errorHandler }

    /** The filters and sorting buttons: each opens its sheet on the collection's router. */
    val collectionActionProcessorProvider: Provider<EventHandler> = Provider { ScreenNavigationHandler(router, screens, 0) }
    val sortActionProcessorProvider: Provider<EventHandler> = Provider { ScreenNavigationHandler(router, screens, 1) }

    private val arguments get() = productCollectionFragment.screenArguments.value as ProductCollectionScreenArguments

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

    /** The collection's product list: its pages of the collection's path, as cards, with their payload for the header. */
    override val productList: BaseProductListPresenter by lazy {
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
}
