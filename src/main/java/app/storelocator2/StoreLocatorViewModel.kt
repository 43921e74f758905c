package app.storelocator2

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.effectrouter.EffectRouter
import app.effects.EffectChannel
import app.effects.EffectHolder
import app.effects.EffectStream
import app.effects2.ErrorHandler
import events.EventHandler
import app.filters.FiltersEventPublisher
import location.Coordinates
import app.location.defaultCoordinates
import app.nav.BaseViewModel
import app.navigation.NavigationController
import app.rx.applySchedulers
import app.rx.mapWith
import app.screen.provider.ScreenProvider
import app.store.filter.StoreFilterCategoryData
import app.store.filter.StoreFilterValue
import app.store.locator.StoreLocatorArguments
import app.store3.ReducerStore
import app.store3.StateHolder
import app.switchmap.order.StoreLocatorUiModel
import app.switchmap.order.StoreUiModel
import app.storelocator.model.StoreUiModelMapper
import storeusecases.GetStoresUseCase
import storeusecases.SortStoresByLocationUseCase
import app.stores.filters.GetStoresFiltersUseCase
import app.stores.filters.UpdateStoresFiltersUseCase
import app.ui.LocationResult
import app.ui.LocationViewModelDelegate
import app.ui.LocationViewModelDelegateImpl
import app.ui.RequestLocationAction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.processors.PublishProcessor
import javax.inject.Inject
import ru.av.vkusomania.R

class StoreLocatorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val arguments: StoreLocatorArguments,
    private val getStoresUseCase: GetStoresUseCase,
    private val getStoresFiltersUseCase: GetStoresFiltersUseCase,
    private val updateStoresFiltersUseCase: UpdateStoresFiltersUseCase,
    private val sortStoresByLocationUseCase: SortStoresByLocationUseCase,
    filtersEventPublisher: FiltersEventPublisher,
    private val storesMapper: StoreUiModelMapper,
    private val locationViewModelDelegate: LocationViewModelDelegate,
    private val errorHandler: ErrorHandler,
    private val navController: NavigationController,
    private val screenProvider: ScreenProvider
) : BaseViewModel(),
    StateHolder<StoreLocatorUiState>,
    EffectHolder<StoreLocatorUiEffect>,
    EventHandler<StoreLocatorEvent> {

    /**
     * Stays Loading until the first showStores call replaces it with Content.
     */
    private val stateHolder = ReducerStore<StoreLocatorUiState>(StoreLocatorUiState.Loading)
    private val effectHolder = EffectRouter<StoreLocatorUiEffect>(EffectChannel(0))

    // Receives the coordinates every time the user's location is resolved
    private val locationProcessor = PublishProcessor.create<Coordinates>()

    init {
        // Registers the delegate with this view model's disposables so its work ends with the view
        // model.
        addAction(locationViewModelDelegate)
        // Each resolved location re-sorts the stores and rebuilds the filter list. An error
        // reaches errorHandler and ends this subscription, so later locations are then ignored.
        locationProcessor
            .flatMapCompletable { coordinates ->
                sortStoresByLocationUseCase(coordinates).flatMapCompletable { stores -> updateFilters(stores) }
            }
            .subscribeBy(onError = { errorHandler.handle(it) })
            .addTo(compositeDisposable)
        // Without a preselected store, the list waits for the device location; with one, every
        // store is loaded unfiltered so showStores can pick it out.
        if (arguments.selectedStoreId.isNullOrEmpty()) {
            (locationViewModelDelegate as LocationViewModelDelegateImpl).onAction(RequestLocationAction())
        } else {
            addAction(
                getStoresUseCase(emptyList())
                    .mapWith(storesMapper::map)
                    .applySchedulers()
                    .subscribe({ showStores(it) }, { errorHandler.handle(it) })
            )
        }

        // Only filter results tagged with this screen's request code are used. The map's values
        // from all categories are flattened into one list for the query.
        val storesByFilters = Flowable.fromPublisher(filtersEventPublisher)
            .filter { it.second == StoreLocatorFragment.STORE_LOCATOR_REQUEST_CODE }
            .map { it.first as HashMap<String, List<String>> }
            .switchMap { filters ->
                getStoresUseCase(filters.values.flatten())
                    .mapWith(storesMapper::map)
                    .toFlowable()
            }

        addAction(storesByFilters.applySchedulers().subscribe({ showStores(it) }, { errorHandler.handle(it) }))
    }

    override fun reduce(reducer: (StoreLocatorUiState) -> StoreLocatorUiState) {
        stateHolder.addListener(reducer)
    }

    override fun postEffect(effect: StoreLocatorUiEffect) {
        effectHolder.postEffect(effect)
    }

    override fun onEvent(event: StoreLocatorEvent) {
        when (event) {
            is StoreLocatorEvent.OnStoreClick -> {
                val store = event.store
                withState { navController.navigate(screenProvider.storeDetails(store)) }
            }
            is StoreLocatorEvent.OnStoreSelected -> withState { navController.exitWithResult(event.store) }
            is StoreLocatorEvent.Filters -> withState { navController.navigate(screenProvider.storeFilters()) }
            StoreLocatorEvent.OnUpdateLocation ->
                (locationViewModelDelegate as LocationViewModelDelegateImpl).onAction(RequestLocationAction())
            is StoreLocatorEvent.OnLocationResult -> when (val result = event.result) {
                is LocationResult.Success -> {
                    val coordinates = result.coordinates
                    // The coordinates drive the re-sort, and the map camera moves to the same
                    // point.
                    locationProcessor.onNext(coordinates)
                    effectHolder.postEffect(StoreLocatorUiEffect.MoveCamera(coordinates, null))
                }
                is LocationResult.Error -> {
                    // Fall back to the default coordinates when the location is unavailable
                    val coordinates = defaultCoordinates()
                    locationProcessor.onNext(coordinates)
                    effectHolder.postEffect(StoreLocatorUiEffect.MoveCamera(coordinates, null))
                }
                // Intermediate location states change nothing; only a final Success or Error moves
                // the camera.
                LocationResult.Loading, LocationResult.Idle -> Unit
            }
            is StoreLocatorEvent.OnSelectDeliveryClick ->
                withState { navController.navigate(screenProvider.selectDelivery()) }
        }
    }

    override fun withState(block: (StoreLocatorUiState) -> Unit) {
        stateHolder.removeListener(block)
    }

    override fun effects(): EffectStream<StoreLocatorUiEffect> = effectHolder.effects()

    override fun stateLiveData(): LiveData<StoreLocatorUiState> = stateHolder.stateHolder.state

    // When the selected store is among the loaded ones, only that store is shown
    private fun showStores(storesWithCount: Pair<List<StoreUiModel>, Int>) {
        val (stores, count) = storesWithCount
        // This is null when no id was passed or the id is not among the loaded stores, and then
        // the full list is shown.
        val selectedStore = findStore(arguments.selectedStoreId, stores)?.copy(isSelected = true)
        // The count from the loaded pair is kept even when the list is narrowed to the one
        // selected store. The button text switches to the pickup wording only when a store is
        // selected.
        val state = StoreLocatorUiState.Content(
            StoreLocatorUiModel(
                count,
                if (selectedStore == null) R.string.store_locator_action_button_text
                else R.string.store_locator_action_button_pickup_text,
                selectedStore?.let { listOf(it) } ?: stores
            )
        )
        stateHolder.dispatchState(state)
    }

    /**
     * The filter catalogue is fixed here, and every value starts unselected. The mapper combines
     * it with the sorted stores before it is saved.
     */
    private fun updateFilters(stores: List<StoreUiModel>): Completable =
        listOf(
            StoreFilterCategoryData(
                "Регион",
                "region",
                listOf(
                    StoreFilterValue("Москва", "az", "region", false),
                    StoreFilterValue("Санкт-Петербург", "az_spb", "region", false)
                )
            ),
            StoreFilterCategoryData(
                "Магазины",
                "type",
                listOf(
                    StoreFilterValue("Сеть Пример", "supermarket", "type", false),
                    StoreFilterValue("Винотека Пример", "enoteka", "type", false),
                    StoreFilterValue("Пример Экспресс", "daily", "type", false),
                    StoreFilterValue("Пример Плюс", "market", "type", false)
                )
            ),
            StoreFilterCategoryData(
                "Особенности",
                "features",
                listOf(
                    StoreFilterValue("кафетерий", "cafeteria", "features", false)
                )
            )
        )
            .let(Single::just)
            .flatMap { filters -> Single.just(storesMapper.mapFilters(filters, stores)) }
            .flatMapCompletable(updateStoresFiltersUseCase::invoke)

    /**
     * Returns the first store whose id equals storeId, or null when none does.
     */
    private fun findStore(storeId: String?, stores: List<StoreUiModel>): StoreUiModel? =
        stores.firstOrNull { it.store.id == storeId }
}
