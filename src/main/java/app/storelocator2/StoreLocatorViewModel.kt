/*
 * Drives the store locator screen: it loads stores, turns them into a StoreListData state, and
 * turns user events into navigation, selection changes and camera effects. Stores arrive along
 * three paths set up in init: sorted around coordinates pushed into locationProcessor, unfiltered
 * when a shop index was passed in, and refiltered when the filters screen returns a result with
 * this locator's request code. Each path ends in showStores, which dispatches the new list state.
 * The selection helpers then rewrite that list's isSelected flags by matching store locations, and
 * effects such as MoveCamera go out through effectHolder.
 */
package app.storelocator2

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.effectrouter.EffectRouter
import app.effects.EffectChannel
import app.effects.EffectHolder
import app.effects.EffectStream
import app.effects2.ErrorHandler
import app.store.locator.StoreLocatorFragmentArguments
import events.EventHandler
import app.filters.FiltersEventPublisher
import location.Coordinates
import app.location.defaultCoordinates
import app.nav.BaseViewModel
import app.navigation.NavigationController
import app.rx.applySchedulers
import app.navigation2.BottomSheet
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.args.Pickup
import app.screen.provider.ScreenProvider
import app.store.filter.StoreFilterCategoryData
import app.store.filter.StoreFilterValue
import app.store3.ReducerStore
import app.store3.StateHolder
import app.switchmap.order.StoreLocatorUiModel
import app.switchmap.order.StoreUiModel
import app.switchmap.order.StoreUiModelMapper
import storeactions.StoreLocatorActionSelectStore
import storeusecases.GetStoresUseCase
import storeusecases.SortStoresByLocationUseCase
import app.stores.filters.GetStoresFiltersUseCase
import app.stores.filters.UpdateStoresFiltersUseCase
import ru.av.feature.seltafen.presentation.LocationUiDelegateAction
import ru.av.feature.seltafen.presentation.LocationViewModelDelegate
import ru.av.feature.seltafen.presentation.RequestLocation
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import app.events9.AddressesSelectionEventPublisherImpl
import app.selection2.OnStoreSelected as StoreChosen
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.processors.PublishProcessor
import javax.inject.Inject
import ru.av.vkusomania.R

class StoreLocatorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val arguments: StoreLocatorFragmentArguments,
    internal val getStoresUseCase: GetStoresUseCase,
    private val getStoresFiltersUseCase: GetStoresFiltersUseCase,
    private val updateStoresFiltersUseCase: UpdateStoresFiltersUseCase,
    private val sortStoresByLocationUseCase: SortStoresByLocationUseCase,
    filtersEventPublisher: FiltersEventPublisher,
    private val storesMapper: StoreUiModelMapper,
    private val locationViewModelDelegate: LocationViewModelDelegate,
    internal val errorHandler: ErrorHandler,
    internal val navController: NavigationController,
    internal val screenProvider: ScreenProvider
) : BaseViewModel(),
    StateHolder<LocationState>,
    EffectHolder<LocationUiAction>,
    EventHandler<LocationEvent> {

    /**
     * Holds the current LocationState; showStores and the selection helpers write to it through
     * dispatchState, and stateLiveData exposes it to the view.
     */
    private val stateHolder = ReducerStore<LocationState>(StoreService)
    private val effectHolder = EffectRouter<LocationUiAction>(EffectChannel(0))

    // Receives the coordinates every time the user's location is resolved
    private val locationProcessor = PublishProcessor.create<Coordinates>()

    init {
        addAction(locationViewModelDelegate)
        // The stream is subscribed before any location request is made, because a PublishProcessor
        // keeps nothing for late subscribers. For each set of coordinates, the stores are fetched,
        // sorted against those coordinates, mapped, shown, and then the filters are reset.
        // flatMapCompletable lets loads for consecutive coordinates overlap instead of cancelling
        // each other. An error is shown and ends this subscription, so later coordinates are not
        // processed.
        locationProcessor
            .flatMapCompletable { coordinates ->
                getStoresUseCase().flatMap { sortStoresByLocationUseCase(it, coordinates) }
                    .map { storesMapper.map(it) }
                    .applySchedulers()
                    .doOnSuccess { showStores(it) }
                    .flatMapCompletable { (stores, _) -> updateFilters(stores) }
            }
            .subscribeBy(onError = { errorHandler.showError(it, null) })
            .addTo(actionDispatcher())
        // With no shop index (null or empty), the screen starts from the user's location; the
        // delegate's answer is handled in the LocationDelegateAction branch of handle.
        if (arguments.shopIndex.isNullOrEmpty()) {
            locationViewModelDelegate.handle(RequestLocation())
        } else {
            // With a shop index, all stores are loaded with an empty filter list and left
            // unsorted, and the filters are not reset; showStores then narrows the list to that
            // shop if it is present.
            addAction(
                getStoresUseCase(emptyList())
                    .map { storesMapper.map(it) }
                    .applySchedulers()
                    .subscribe({ showStores(it) }, { errorHandler.showError(it, null) })
            )
        }

        // The map's value lists are flattened into one id list, and its length becomes the filter
        // count: {r: [a], t: [b, c]} gives ids [a, b, c] and a count of 3. switchMap drops a load
        // that is still running when newer filters arrive, so only the latest choice is shown.
        val storesByFilters = Flowable.fromPublisher(filtersEventPublisher)
            .filter { it.second == StoreLocatorFragment.STORE_LOCATOR_REQUEST_CODE }
            .map { it.first as Map<String, List<String>> }
            .switchMap { filters ->
                getStoresUseCase(filters.values.flatten())
                    .map { storesMapper.map(it, filters.values.flatten().size) }
                    .toFlowable()
            }

        // As with the location stream, an error is reported and is terminal in RxJava, so later
        // filter results are not loaded.
        addAction(storesByFilters.applySchedulers().subscribe({ showStores(it) }, { errorHandler.showError(it, null) }))
    }

    override fun reduce(reducer: (LocationState) -> LocationState) {
        stateHolder.addListener(reducer)
    }

    override fun postEffect(effect: LocationUiAction) {
        effectHolder.postEffect(effect)
    }

    override fun handle(event: LocationEvent) {
        when (event) {
            is StoreLocatorEvent.OnStoreClick -> {
                val store = event.store
                withState { navController.navigate(screenProvider.storeDetails(store)) }
            }
            is OnStoreSelected -> withState { navController.exitWithResult(event.store) }
            is StoreLocatorEvent.Filters -> withState { navController.navigate(screenProvider.storeFilters(), BottomSheet(fullScreen = true)) }
            StoreLocatorEvent.OnUpdateLocation -> locationViewModelDelegate.handle(RequestLocation())
            is LocationDelegateAction -> when (val result = event.action) {
                is LocationUiDelegateAction.Received -> {
                    val coordinates = result.data
                    // Pushing the coordinates starts the reload in init's location stream. The
                    // camera effect is posted at once, with a null zoom, without waiting for the
                    // stores.
                    locationProcessor.onNext(coordinates)
                    effectHolder.postEffect(MoveCamera(coordinates, null))
                }
                LocationUiDelegateAction.PermissionDenied, LocationUiDelegateAction.ProviderDisabled -> {
                    // Fall back to the default coordinates when the location is unavailable
                    val coordinates = defaultCoordinates()
                    locationProcessor.onNext(coordinates)
                    effectHolder.postEffect(MoveCamera(coordinates, null))
                }
                is LocationUiDelegateAction.Requested -> Unit
            }
            is StoreLocatorEvent.OnSelectDeliveryClick -> withState(::selectPickup)
            // A marker's tap is DispatchLambda 15's job (below).
            is OnMarkerClicked -> onMarkerClicked(event)
            is StoreLocatorActionSelectStore -> selectStore(event)
        }
    }

    override fun withState(block: (LocationState) -> Unit) {
        stateHolder.removeListener(block)
    }

    override fun effects(): EffectStream<LocationUiAction> = effectHolder.effects()

    override fun stateLiveData(): LiveData<LocationState> = stateHolder.lifecycle

    // When the selected store is among the loaded ones, only that store is shown
    internal fun showStores(storesWithCount: Pair<List<StoreUiModel>, Int>) {
        val (stores, count) = storesWithCount
        // For example, shopIndex "12" with stores indexed 12 and 7 gives a one-item list holding
        // store 12, marked selected, with the pick-up button text. With no match, all stores are
        // shown with the default text. The filter count passes through unchanged.
        val selectedStore = findStore(arguments.shopIndex, stores)?.copy(isSelected = true)
        val state = StoreListData(
            StoreLocatorUiModel(
                filtersCount = count,
                getDirectionsButtonTextRes = if (selectedStore == null) R.string.store_locator_action_button_text
                else R.string.store_locator_action_button_pickup_text,
                storeList = selectedStore?.let { listOf(it) } ?: stores
            )
        )
        stateHolder.dispatchState(state)
    }

    /**
     * Sends one fixed set of three categories, with every value unselected, to
     * updateStoresFiltersUseCase and completes when that use case does.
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
            .let { Single.just(it) }
            .flatMapCompletable(updateStoresFiltersUseCase::invoke)

    /**
     * A marker's tap (the merged DispatchLambda's kinds 15 and 16, moved here): the store at the
     * marker's location toggles its selection, and the camera moves to the marker.
     */
    private fun onMarkerClicked(marker: OnMarkerClicked) = withState { state ->
        if (state is StoreListData) {
            // Matches by exact location equality and takes only the first store at that point.
            val store = state.uiModel.storeList.firstOrNull {
                it.location == marker.location
            }
            if (store != null) {
                withState { action ->
                    if (action is StoreListData) {
                        val uiModel = action.uiModel
                        val stores = uiModel.storeList.map {
                            // Every other store is cleared and the tapped one is flipped: a
                            // selected store ends up unselected, leaving none selected; otherwise
                            // it becomes the only selected one. Stores sharing the location are
                            // flipped together.
                            it.copy(isSelected = it.location == store.location && !it.isSelected)
                        }
                        stateHolder.dispatchState(StoreListData(uiModel.copy(storeList = stores)))
                    }
                }
            }
            // The camera moves to the marker at its zoom whenever the state is a list, even if no
            // store matched.
            effectHolder.postEffect(MoveCamera(marker.location, marker.zoom))
        }
    }

    /** A list row's tap: its store becomes the only selected one (unselected, none is); its row shows its buttons, the map moves to it. */
    private fun selectStore(event: StoreLocatorActionSelectStore) = withState { state ->
        if (state is StoreListData) {
            // A store at the event's location is selected only when event.isSelected is true, so
            // an event with false deselects every store. Stores that share that location are
            // selected together.
            val stores = state.uiModel.storeList.map { it.copy(isSelected = event.isSelected && it.location == event.store.location) }
            stateHolder.dispatchState(StoreListData(state.uiModel.copy(storeList = stores)))
        }
    }

    /**
     * The store search's choice (the address search in its store mode, opened by the search button) comes back as `OnStoreSelected`
     * on the app's choice channel, as the delivery map takes it: the listed store at its location is selected, as a row's tap
     * selects it. A choice kept from before the locator opened is skipped.
     */
    fun selectStoresChosenIn(choices: AddressesSelectionEventPublisherImpl) {
        val events = Observable.wrap(choices)
        // When pendingEvent is set, skip(1) drops exactly one emission, the one taken as the
        // earlier choice. A later choice whose location matches no listed store changes nothing.
        addAction((if (choices.pendingEvent != null) events.skip(1) else events).ofType(StoreChosen::class.java).subscribe { chosen ->
            withState { state ->
                (state as? StoreListData)?.uiModel?.storeList?.firstOrNull { it.location == chosen.location }
                    ?.let { selectStore(StoreLocatorActionSelectStore(it, true)) }
            }
        })
    }

    /**
     * The selected store's pick-up button (the merged StoreListHandler's kind 2, moved here): the delivery types open as a
     * sheet on pick-up, at the selected store.
     */
    private fun selectPickup(result: LocationState) {
        // This is null when the state is not a store list or no store is selected; Pickup is then
        // built without a shop location.
        val selectedLocation = (result as? StoreListData)?.uiModel?.storeList?.find { it.isSelected }?.location
        val pickUp = Pickup(selectedShopLocation = selectedLocation)
        val screenArguments = DeliveryTypesHostScreenArguments(pickUp)
        val screen = screenProvider.createOrderTrackingScreen(screenArguments)
        navController.navigate(screen, BottomSheet(fullScreen = false, hasSwiper = true))
    }

    /**
     * The first store whose shop index equals storeId wins, and any later stores with the same
     * index are ignored.
     */
    internal fun findStore(storeId: String?, stores: List<StoreUiModel>): StoreUiModel? =
        stores.firstOrNull { it.storeViewUiModel.shopIndex == storeId }
}
