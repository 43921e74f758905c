package categorydi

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
import app.catalog.sort.SortTypeSelected
import app.category.CategoryScreenArguments
import app.category.ui.CategoryViewModel
import app.di.MainComponentImpl
import app.delivery.DeliveryTypeProvider
import loyalty.levels2.LoyaltyLevelMapper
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
import app.product6.ProductFilterRepository
import app.product6.ProductFilterUseCase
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
import app.repositories.SortsRepositoryImpl
import app.settings3.Marker
import app.sync.SyncProductsDataUseCase
import app.ui.screen.ScreenComponent
import auth2.SessionProvider
import dates.DateFormats
import filters.FiltersSheetDependencies
import filters.ProductFilterDependencies
import filters.events.SelectedFiltersEventPublisher
import hostcomponent.DiComponent
import io.reactivex.rxjava3.processors.BehaviorProcessor
import javax.inject.Provider
import productfilters.ProductFiltersState
import rootdeps.RootDependenciesImpl
import productcollectiondi.ProductListGraph
import ru.av.feature.catalog.screens.category.view.CategoryFragment
import ru.av.vkusomania.App
import searchnavigation.SearchNavigation
import screenview.ScreenViewEventMapper

/**
 * The category screen's graph, one per fragment, in plain construction (the first commit's generated
 * `screen.factory.CategoryComponentImpl` builds it through per-kind factories that the tree lacks and stays out):
 * the header's view model over the app graph's categories, the router of the category's own container (its product
 * list, the filters and sorting sheets open on it), the product list's buses that the header reads (its payload,
 * the sort and filter choices merged into its config events, its filter requests), its filters kept in memory and
 * its sorts, and the adult-content answer's use cases (the age sheet of an alcohol category).
 */
internal class CategoryComponentImpl(val fragment: CategoryFragment, val fragmentArguments: CategoryScreenArguments) : ProductListGraph(fragment) {
    val httpClientProvider: Provider<Marker> = Provider { router }

    /** The error delegate's module (the delegate takes none) and the product list's error handler. */
    val featureModule: Any? = null
    val warningEventProvider: Provider<ErrorHandler> = Provider { errorHandler }

    /** The filters and sorting buttons: each opens its sheet on the category's router. */
    val favoritesRepositoryProvider: Provider<EventHandler> = Provider { ScreenNavigationHandler(router, screens, 0) }
    val catalogRepositoryProvider: Provider<EventHandler> = Provider { ScreenNavigationHandler(router, screens, 1) }

    /** The header's view model, kept in the fragment's store; it opens categories and the search on the router that opened the screen. */
    fun createCategoryViewModel(): CategoryViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoryViewModel(
                SavedStateHandle(), LoyaltyLevelMapper(graph.loyaltyRepositoryProvider.get()),
                DeliveryTypeProvider(graph.deliveryTypeRepositoryProvider.get()), fragmentArguments, fragment.requireNavigationControllerAny(), screens,
                configEvents, configEvents, payloadEvents, graph.categoryRepositoryProvider.get(), ScreenViewEventMapper(),
                graph.adultSettingsRepositoryProvider.get(), SaveUserAdultUseCase(graph.adultSettingsRepositoryProvider.get()),
                PostUserAdultUseCase(graph.retrofitProvider.get().create(Confirm18PlusApi::class.java)),
            ) as T
        },
    )[CategoryViewModel::class.java]

    /** The category's product list: the pages of the category's path (its subcategories' products too), as cards. */
    override val productList: BaseProductListPresenter by lazy {
        val context = fragment.requireContext()
        val units = QuantityUnitFactory(context)
        ProductListBasePresenter(
            SessionProvider(graph.authRepositoryProvider.get()), payloadEvents, context,
            ProductCollectionScreenArguments(fragmentArguments.categoryPath, null, null), cardActions,
            ProductsInteractor(graph.productRepositoryProvider.get(), sorts.sortsRepository, keptFilters,
                SyncProductsDataUseCase(graph.cartRepositoryProvider.get())),
            configEvents, filterParams,
            ProductUiFactory(units, ImageMapper(), ProductCardUiModelFactory(ProductToCounterUiModelMapper(context, ProductCounterLimitMapper(), units), units, ProductPriceMapper()), ProductPriceMapper()),
            ProductListStateMapper(context),
        )
    }
}
