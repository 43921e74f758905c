package app.storelocator

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.contract.AppComponent
import app.db.DefaultValues
import app.effects2.ErrorHandler
import app.filter.FilterEventAcceptor
import app.filter.ui.FilterParam
import app.filter.ui.FilterParamPublisher
import app.dispatch2.StoreRepository
import app.stores2.StoreFilterProvider
import app.stores2.StoreSlotsUseCase
import app.product.query.ProductSearchQuery
import filters.FiltersSheetDependencies
import filters.events.SelectedFiltersEventPublisher
import io.reactivex.rxjava3.core.Flowable
import app.filters.FiltersEventPublisher
import app.module.Registrar
import app.navigation.NavigationController
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.settings3.Marker
import app.store.filter.StoreFilterCategoryData
import app.store.filter.StoreFilterValue
import app.store.locator.StoreLocatorFragmentArguments
import app.store3.LifecycleHolder
import app.storelocator2.LocationEvent
import app.storelocator2.LocationState
import app.storelocator2.StoreLocatorViewModel
import app.stores.filters.GetStoresFiltersUseCase
import app.stores.filters.UpdateStoresFiltersUseCase
import app.switchmap.order.StoreUiModelMapper
import events.EventHandler
import featuretoggle.IsFeatureToggleEnabledUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import javax.inject.Provider
import location.data.LocationRepositoryImpl
import location.holders.GetLocationUseCase
import mapper.FamilyMemberItemMapper
import rootdeps.RootDependenciesImpl
import savedaddressesdi.SavedAddressesComponentImpl
import ru.av.feature.seltafen.presentation.LocationViewModelDelegateImpl
import ru.av.feature.seltafen.view.LocationUiDelegateImpl
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment
import storelocatordi.ComponentProvider
import storeusecases.GetStoresUseCase
import storeusecases.SortStoresByLocationUseCase
import temporal.query.DateTimeQuery

/**
 * The store locator's graph, one per host fragment: its view model on the app's graph (the stores,
 * the device's location, the router that opened the screen), which the host and its map and list
 * pages read.
 */
class StoreLocatorComponent(
    calendar: DateTimeQuery,
    defaultValues: DefaultValues,
    val dependencies: AppComponent,
    val fragment: StoreLocatorFragment,
    val args: StoreLocatorFragmentArguments,
) : ComponentProvider, FiltersSheetDependencies {

    lateinit var viewModel: StoreLocatorViewModel

    /** The screen's errors: the view model reports them, the host shows them. */
    val errorHandler: Provider<ErrorHandler> = Provider { sharedErrorHandler }
    private val sharedErrorHandler = ErrorHandler()

    /** The host's own router, which shows the screens it opens in its container. */
    val navControllerHost: Provider<Marker> = Provider { hostRouter }
    private val hostRouter = AppRouter()

    /** The location delegate's UI half, which the map page binds (the permission prompt, the location settings). */
    val sortStoresProvider: Provider<LocationUiDelegateImpl> = Provider { locationUiDelegate }
    private val locationDelegate by lazy {
        LocationViewModelDelegateImpl(GetLocationUseCase(LocationRepositoryImpl(dependencies.application)), CompositeDisposable())
    }
    private val locationUiDelegate by lazy { LocationUiDelegateImpl(locationDelegate) }

    /**
     * Where the filters sheet hands back its chosen values by category, tagged with its opener's request code
     * (`StoreLocatorFragment.STORE_LOCATOR_REQUEST_CODE`).
     */
    val filtersEvents = PublishProcessor.create<Pair<Any, Int>>()

    /** The store filters that the view model keeps (`UpdateStoresFiltersUseCase`) and the filters sheet offers: the stores repository's. */
    @Suppress("UNCHECKED_CAST")
    private val storeFilters = (dependencies.storesRepository() as StoreRepository).storesFiltersMemorySource.filtersProcessor
        as BehaviorProcessor<List<StoreFilterCategoryData>>

    /** The filters sheet's apply: the ticked values, by category, go back on [filtersEvents] and stay ticked in the catalogue. */
    private val filterEvents = FilterEventAcceptor(BehaviorProcessor.create()).also { acceptor ->
        Flowable.fromPublisher(acceptor).subscribe { event ->
            val chosen = event.filters.associate { category -> category.id to category.values.filter { it.isSelected }.map { it.id } }
            storeFilters.value?.let { categories ->
                storeFilters.onNext(categories.map { category ->
                    category.copy(values = category.values.map { StoreFilterValue.withSelected(it, it.id in chosen[category.id].orEmpty()) })
                })
            }
            filtersEvents.onNext(chosen to StoreLocatorFragment.STORE_LOCATOR_REQUEST_CODE)
        }
    }

    /** The filters sheet's count (the stores that the ticked values leave) and its catalogue. */
    override fun getFilteredCountUseCase() = StoreSlotsUseCase(dependencies.storesRepository(), IsFeatureToggleEnabledUseCase(dependencies.featureToggleRepository()))

    override fun observeFilterUseCase() = StoreFilterProvider(dependencies.storesRepository())

    override fun filterEventAcceptor() = filterEvents

    private val selectedFilters = SelectedFiltersEventPublisher()

    override fun selectedFiltersEventPublisher() = selectedFilters

    private val filterParams = FilterParamPublisher(BehaviorProcessor.createDefault(FilterParam(ProductSearchQuery(""))))

    override fun filterParamPublisher() = filterParams

    override fun screenProvider() = RootDependenciesImpl.lazyScreenProvider { dependencies.application }

    /** Makes (or finds again, after the view is recreated) the screen's view model. */
    fun init() {
        viewModel = ViewModelProvider(fragment, viewModelFactory {
            initializer {
                val graph = dependencies
                val filters = storeFilters
                StoreLocatorViewModel(
                    createSavedStateHandle(),
                    args,
                    GetStoresUseCase(graph.storesRepository(), IsFeatureToggleEnabledUseCase(graph.featureToggleRepository())),
                    GetStoresFiltersUseCase(filters),
                    UpdateStoresFiltersUseCase(filters),
                    SortStoresByLocationUseCase(),
                    filtersEvents,
                    StoreUiModelMapper(graph.application, FamilyMemberItemMapper(graph.application)),
                    locationDelegate,
                    sharedErrorHandler,
                    NavigationController(fragment.requireNavigationControllerAny()),
                    RootDependenciesImpl.lazyScreenProvider { graph.application },
                ).also { it.selectStoresChosenIn(SavedAddressesComponentImpl.addressesSelectionEvents) }
            }
        })[StoreLocatorViewModel::class.java]
    }

    fun effectsPublisher(): Registrar<*> = viewModel.effects()

    fun storeLocatorLifecycleStateProvider(): LifecycleHolder<LocationState> = viewModel

    fun storeLocatorActionProcessor(): EventHandler<LocationEvent> = viewModel

    // The pages' names for the same parts.
    fun provideViewModel(): StoreLocatorViewModel = viewModel

    fun provideStateProvider(): LifecycleHolder<LocationState> = viewModel

    fun provideEffectHandler(): EventHandler<LocationEvent> = viewModel

    fun provideActionProcessor(): EventHandler<LocationEvent> = viewModel

    fun provideEffectPublisher(): Registrar<*> = viewModel.effects()

    companion object {
        /** The host's graph (the merged ProviderLambda's kind 2, moved here). */
        fun create(target: StoreLocatorFragment): StoreLocatorComponent {
            val arguments = target.fragmentArguments.value
            val dependencies = AppComponent(target.requireActivity().application)

            return StoreLocatorComponent(
                calendar = DateTimeQuery(18),
                defaultValues = DefaultValues(),
                dependencies = dependencies,
                fragment = target,
                args = arguments,
            )
        }
    }
}
