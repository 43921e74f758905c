/*
 * Drives a map screen for choosing a delivery address or a pickup store. It seeds a ReducerStore
 * with the pickup or delivery type taken from the screen arguments. In init it wires Rx streams:
 * location settings, delivery-type flow events, search queries, a feature toggle,
 * address-selection events and saved addresses. Their results reach the state through addListener
 * and removeListener, or become one-shot map effects through register. UI input enters through
 * handle, which routes map, location and search actions to confirmLocation, selectLocation, camera
 * effects or navigation. Debounced camera-idle events feed storesRequests, which observeStores
 * turns into LocationInfo updates; most subscriptions are handed to addAction.
 */
package address.selection2

import androidx.lifecycle.LiveData
import app.location.AddressUseCase
import app.location.UserProfileUseCase
import app.events9.AddressesSelectionEventAcceptor
import app.events9.AddressesSelectionEventPublisher
import app.events9.AddressesSelectionEventPublisherImpl
import app.address.AddressUiModel
import analytics.AnalyticsManager
import app.analytics.events.DeliveryInfoOption
import analyticsevents.SelectLocationModeEvent
import analyticsparams.LocationSource
import android.content.Context
import app.db.DefaultValues
import deliverydata.DeliveryTypeRepositoryImpl
import deliveryflow.DeliveryTypeFlowEventPublisher
import app.screen.args.DeliveryTypesMapScreenArguments
import app.screen.args.Pickup
import deliverymapping.DeliveryTypeMapping
import app.delivery.method.DeliveryMethod
import app.delivery.DeliveryTypeFeatureGate
import app.delivery.DeliveryTypeProvider
import deliveryusecases.ClearPostponedProductActionUseCase
import app.cart.usecase.CartSnapshotSource
import app.product.effects.ProductEffectRouter
import app.module.EffectFlow
import app.module.Registrar
import errorreducers.ErrorReducers
import app.search3.ErrorConsumer
import events.EventHandler
import features.FeatureToggle
import featuretoggle.IsFeatureToggleEnabledUseCase
import flagreducers.FlagReducer
import flowmappers.FlowMappers
import address.Region
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import location.Coordinates
import location.UserLocation
import ru.av.feature.seltafen.presentation.LocationUiDelegateAction as LocationAction
import ru.av.feature.seltafen.presentation.LocationViewModelDelegate
import ru.av.feature.seltafen.presentation.RequestLocation
import locationsettings.GoogleLocationAccuracyRepositoryImpl
import locationsettings.LocationSettingsMapper
import locationusecases.CheckGoogleLocationAccuracyUseCase
import location.holders.LocationRegionsHolder
import app.error3.Logger2
import app.navigation2.BottomSheet
import app.navigation2.DropChain
import app.navigation2.AppRouter
import app.location2.LocationChangeEvent as StoresRequest
import app.location2.LocationInfo
import postponedactions.PostponedProductActionRepositoryImpl
import postponedstorage.PostponedProductActionStorage
import ru.av.feature.address.screens.search.view.SearchMapKitController
import app.rx.applySchedulers
import app.savedaddress.SavedAddressScreenArguments
import app.delivery7.SavedAddressesProvider
import app.navigation.screens.SavedAddressesScreen
import screenevents.ShowAddressesScreenEvent
import app.screen.provider.ScreenProvider
import app.searchlocation.ApplyLocationAction
import app.searchlocation.ClearLocationAction
import app.searchlocation.OnSearchLocationClicked
import app.searchlocation.OnTextInputted
import app.searchlocation.UiEvent
import addresssearch.SearchResponseListener
import com.yandex.mapkit.search.SearchOptions
import searchlocation.SearchAddressUiModelToSearchLocationUiModel
import searchtext.SearchTextCallback
import selectionmappers.AddressToAddressUiModelMapper
import selectionmappers.AddressUiModelToSearchLocationUiModelMapper
import app.delivery.units.DeliveryTypesHolder
import app.delivery.units.DistanceUnitsProvider
import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import storageactions.StorageAction
import app.store.Store
import storeusecases.ApplyQueryToStoresUseCase
import storeusecases.GetStoresUseCase
import storeusecases.SortStoresByLocationUseCase
import app.distance.DistanceItemMapper
import app.distance.DistanceUnitMapper
import app.nav.BaseViewModel
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import java.util.concurrent.TimeUnit

/**
 * Constructor parameters without val are read only inside init to build one-time subscriptions;
 * the val ones stay as properties for handle and the pipelines.
 */
class AddressSelectionViewModel(
    val context: Context,
    val arguments: DeliveryTypesMapScreenArguments,
    val getDeliveryTypesUseCase: DeliveryTypeFeatureGate,
    val getDefaultAddressUseCase: UserProfileUseCase,
    val getStoresUseCase: GetStoresUseCase,
    val getLocationOrDefaultUseCase: LocationRegionsHolder,
    checkGoogleLocationAccuracyUseCase: CheckGoogleLocationAccuracyUseCase,
    val getAddressUseCase: AddressUseCase,
    clearPostponedProductActionUseCase: ClearPostponedProductActionUseCase,
    val getLastSelectedDeliveryTypeUseCase: DeliveryTypeProvider,
    val sortStoresByLocationUseCase: SortStoresByLocationUseCase,
    val deliveryTypesMapper: DeliveryTypesHolder,
    val addressToAddressUiModelMapper: AddressToAddressUiModelMapper,
    val userAddressToAddressUiModelMapper: DistanceUnitMapper,
    val storesMapper: DistanceUnitsProvider,
    val applyQueryToStoresUseCase: ApplyQueryToStoresUseCase,
    val navController: AppRouter,
    val screenProvider: ScreenProvider,
    val locationViewModelDelegate: LocationViewModelDelegate,
    val addressMapper: DistanceItemMapper,
    val addressesSelectionEventAcceptor: AddressesSelectionEventAcceptor,
    deliveryTypeFlowEventPublisher: DeliveryTypeFlowEventPublisher,
    val searchMapKitController: SearchMapKitController,
    val searchAddressUiModelToSearchLocationUiModel: SearchAddressUiModelToSearchLocationUiModel,
    val addressesSelectionEventPublisher: AddressesSelectionEventPublisher,
    val getSavedAddressesWithAuthorizationUseCase: SavedAddressesProvider,
    val addressUiModelToSearchLocationUiModelMapper: AddressUiModelToSearchLocationUiModelMapper,
    val getDeliveryInfoUseCase: CartSnapshotSource,
    isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
) : BaseViewModel(), LifecycleHolder<DeliveryTypesMapFragmentState>, EventHandler<DelegateAction>, Registrar<MapAction> {

    // Holds the current stores pipeline so observeStores can remove it through removeAction before
    // building a replacement; it stays null until the first observeStores call.
    var storesDisposable: Disposable? = null

    var deliveryTypesDisposable: Disposable? = null

    /**
     * Store содержащий состояние экрана.
     */
    val store = ReducerStore(
        DeliveryTypeMapping.deliveryTypeOf(
            if (arguments.selectionMode is Pickup) DeliveryMethod.PICKUP else DeliveryMethod.DELIVERY
        ))

    /**
     * Регистратор Effects.
     *
     * Effect - одноразовое событие, которое не надо сохранять на реконфигурации, его надо просто обратботать (например навигация).
     */
    val effectRelay: ProductEffectRouter = ProductEffectRouter()

    // Because this is a PublishSubject, camera moves sent before switchDeliveryType subscribes are
    // lost; every pipeline it builds receives each later OnCameraMoved forwarded from handle.
    val cameraIdleEvents: PublishSubject<OnCameraMoved> = PublishSubject.create()

    // A BehaviorSubject keeps the latest request so that UiEvent.Collapse can read
    // storesRequests.value and re-emit the same location with new flags.
    val storesRequests: BehaviorSubject<StoresRequest> = BehaviorSubject.create()

    // Starts at the default location so a subscriber always gets a coordinate; selectLocation
    // pushes each later one.
    val selectedLocationSubject: BehaviorSubject<Coordinates> =
        BehaviorSubject.createDefault(DefaultValues.moscowLocation())

    // Starts with an empty query, so path 0 of observeSearchQuery runs its doOnNext step once but
    // filters the value out before any search.
    val searchQuerySubject: BehaviorSubject<String> =
        BehaviorSubject.createDefault("")

    var defaultLocation: Coordinates = DefaultValues.moscowLocation()

    var availableRegions: Set<Region> = setOf(Region.MOSCOW)

    // The point the pickup stores' distances are measured from (the last location fix).
    var lastLocation: Coordinates? = null

    // The stores-with-delivery-types subscription of the pickup list, kept to be replaced.
    var pendingSubscription: Disposable? = null

    // Order matters: observeStores subscribes to storesRequests before switchDeliveryType connects
    // the camera pipeline to it. observeSearchQuery picks its path from whatever state the store
    // holds at this moment, using DELIVERY when that state is null.
    init {
        addAction(locationViewModelDelegate)

        // The casts assume the concrete repository implementations; any other injected type makes
        // construction throw ClassCastException.
        val locationSettingsCheck =
            (checkGoogleLocationAccuracyUseCase.repository as GoogleLocationAccuracyRepositoryImpl)
                .locationClient
                .checkLocationSettings()
                .flatMapCompletable(LocationSettingsMapper.toCompletable)
        // Only failures are observed: a passing settings check completes silently, and an error
        // goes to DeliveryStateAction kind 0.
        addAction(locationSettingsCheck.subscribeBy(onError = DeliveryStateAction(this, 0).typed<Throwable, Unit>()))

        observeStores()

        // distinctUntilChanged drops repeats, so PICKUP, PICKUP, DELIVERY from the flow publisher
        // gives kind 3 two calls, not three.
        val deliveryTypeEvents = Observable.wrap(deliveryTypeFlowEventPublisher)
            .map(FlowMappers.toDeliveryOption)
            .distinctUntilChanged()
        val logger = Logger2
        addAction(
            deliveryTypeEvents.applySchedulers().subscribeBy(
                onError = ErrorHandlerReference(logger, 2).typed<Throwable, Unit>(),
                onNext = DeliveryStateAction(this, 3).typed<DeliveryMethod, Unit>()
            )
        )

        observeSearchQuery()

        // The toggle value is mapped to a Single by DeliverySourceMapper kind 0; its result is
        // ignored and only errors reach the logger handler.
        val timeSlots = isFeatureToggleEnabledUseCase(FeatureToggle.TIMESLOTS_OLD_API)
            .flatMap(DeliverySourceMapper(this, 0).typedFn<Boolean, Single<Any>>())
        addAction(timeSlots.applySchedulers().subscribeBy(onError = ErrorHandlerReference(logger, 1).typed<Throwable, Unit>()))

        val selectionEvents = Observable.wrap(addressesSelectionEventPublisher)
        // pendingEvent is read once at construction, so the skip decision never changes later; the
        // cast needs the Impl publisher.
        addAction(
            (if ((addressesSelectionEventPublisher as AddressesSelectionEventPublisherImpl).pendingEvent != null) {
                // The kept last choice was made before this screen opened: only new ones move the map.
                selectionEvents.skip(1)
            } else {
                selectionEvents
            }).subscribe(DispatchConsumer(this, 0), ErrorConsumer(8))
        )

        // Saved addresses load at once, so the list is already in place before the first search
        // query.
        loadSavedAddresses()

        val selectionMode = arguments.selectionMode
        // When the selection mode asks for it, StorageAction kind 9 runs on the postponed-action
        // storage; it emits nothing, and errors only reach the logger.
        if (selectionMode.clearPostponedProductAction) {
            val storage =
                (clearPostponedProductActionUseCase.repository as PostponedProductActionRepositoryImpl)
                    .storage as PostponedProductActionStorage
            val clearAction = Completable.fromAction(StorageAction(storage, 9))
            addAction(clearAction.applySchedulers().subscribeBy(onError = ErrorHandlerReference(logger, 0).typed()))
        }

        // The first tab follows the same rule as the store seed: Pickup arguments give PICKUP,
        // everything else gives DELIVERY.
        switchDeliveryType(
            if (selectionMode is Pickup) DeliveryMethod.PICKUP
            else DeliveryMethod.DELIVERY
        )
    }

    /**
     * Returns [state] with the pickup store located at [coordinates] selected, or with no store selected if none matches.
     */
    fun selectStore(state: DeliveryTypesMapFragmentState, coordinates: Coordinates?): DeliveryTypesMapFragmentState {
        // Matches by coordinate equality, so a null argument selects the first store whose
        // coordinates are also null. With duplicate coordinates the earliest store in the list
        // wins, and with no match selectedStore becomes null, which clears the selection.
        val pickupState = state.pickupUiModel
        val selectedStore = pickupState.stores.firstOrNull { it.coordinates == coordinates }
        return state.copy(pickupUiModel = pickupState.copy(selectedStore = selectedStore))
    }

    // Each request goes through two chained switchMapSingle stages, so a newer request drops any
    // in-flight work for an older one. An error ends the whole chain; only a new observeStores
    // call builds it again, after first removing the old one through storesDisposable.
    private fun observeStores() {
        storesDisposable?.let { removeAction(it) }
        val stores = storesRequests
            .switchMapSingle(DeliverySourceMapper(this, 3).typedFn<StoresRequest, Single<Any>>())
            .switchMapSingle(DeliverySourceMapper(this, 4).typedFn<Any, Single<LocationInfo>>())
        val subscription = stores.applySchedulers().subscribeBy(
            onError = ErrorHandlerReference(this, 4).typed<Throwable, Unit>(),
            onNext = DeliveryStateAction(this, 9).typed<LocationInfo, Unit>()
        )
        addAction(subscription)
        storesDisposable = subscription
    }

    // Reducers passed here go straight to the ReducerStore; handle and the Rx pipelines change
    // screen state only through this method and removeListener.
    override fun addListener(reducer: (DeliveryTypesMapFragmentState) -> DeliveryTypesMapFragmentState) {
        store.addListener(reducer)
    }

    // Routes each UI action: map and camera input become location updates or effects,
    // location-delegate results pick a coordinate, and search actions confirm, move the camera or
    // open screens.
    override fun handle(action: DelegateAction) {
        when (action) {
            // Counts as a user action, so the request carries UserLocation and the Requested
            // branch below keeps the current position.
            MapButtonClick -> {
                requestCurrentLocation(true)
            }
            is OnCameraMoved -> {
                cameraIdleEvents.onNext(action)
            }
            is OnMarkerSelected -> {
                confirmLocation(action.storeLocation, LocationSource.MAP)
            }
            is OnClusterSelected -> {
                // Cluster taps only move the camera; the zoom comes from the action and reaches
                // the view as a one-shot effect.
                register(MoveCamera(action.location, action.zoom))
            }
            // Leaves the selection chain; whether postponed navigation runs on cancel comes from
            // the selection mode.
            ItemType -> {
                val isEnabled = arguments.selectionMode.launchPostponedNavigationOnCancel
                navController.dispatch(DropChain(true, isEnabled))
            }
            is LocationDelegateAction -> {
                when (val locationAction = action.action) {
                    is LocationAction.Received -> {
                        // A received fix replaces the selected location directly.
                        selectLocation(locationAction.data)
                    }
                    is LocationAction.Requested -> {
                        // A request keeps the current position when it carries a UserLocation. Any
                        // other request falls back to the default location.
                        if (locationAction.data !is UserLocation) {
                            selectLocation(DefaultValues.moscowLocation())
                        }
                    }
                    LocationAction.PermissionDenied, LocationAction.ProviderDisabled -> {
                        // Without permission or a provider, the map falls back to the default
                        // location, just as a Requested action without UserLocation does.
                        selectLocation(DefaultValues.moscowLocation())
                    }
                }
            }
            is ApplyStoreVisibilityChanged -> {
                // The visibility flag is applied as FlagReducer kind 4 on the state.
                addListener(FlagReducer(action.isVisible, 4))
            }
            is OnSearchLocationAction -> {
                when (val searchAction = action.action) {
                    is OnSearchLocationClicked -> {
                        when (val model = searchAction.item.payload) {
                            is Store -> confirmLocation(model.coordinates, null)

                            is AddressUiModel -> {
                                val actionType = model.suggestActionType
                                val precision = model.precision
                                // Only the first four precision levels point at an exact address
                                val isPrecise = precision != null && precision.ordinal <= 3
                                // Precise results, or results without an action type, move the
                                // camera at once. For example, precision ordinal 5 with action
                                // type ordinal 0 goes through the URI lookup, and ordinal 2 goes
                                // to the camera branch whatever the action type.
                                if (!isPrecise && actionType != null) {
                                    when (actionType.ordinal) {
                                        0 -> {
                                            val uri = model.suggestUri ?: ""
                                            // Single.create wraps the MapKit callback:
                                            // SearchResponseListener gets the emitter, and the
                                            // result is dispatched on the main thread to
                                            // DispatchConsumer kind 7.
                                            val searchByUri = Single.create<Any> { emitter ->
                                                searchMapKitController.searchManager.resolveURI(uri, SearchOptions(), SearchResponseListener(searchMapKitController, emitter))
                                            }
                                            val subscription = searchByUri
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(DispatchConsumer(this, 7), ErrorConsumer(12))
                                            addAction(subscription)
                                        }
                                        1 -> {
                                            // searchText is used when present; otherwise the
                                            // displayed address is the query.
                                            val searchQuery = model.searchText ?: model.address
                                            removeListener(SearchTextCallback(1, this, searchQuery))
                                        }
                                    }
                                } else {
                                    // Marks the address as chosen from search before the camera
                                    // moves; a null zoom is passed with the geolocation.
                                    AnalyticsFieldStore.put(AnalyticsEvent.IS_ADDRESS_SELECTED_FROM_SEARCH, true, false)
                                    register(MoveCamera(model.geolocation, null))
                                }
                            }
                        }
                        // Only Store payloads with non-null coordinates are confirmed here, and
                        // they are tracked with LocationSource.LIST.
                        val selectedStore = searchAction.item.payload as? Store
                        if (selectedStore != null) {
                            val coordinates = selectedStore.coordinates
                            if (coordinates != null) {
                                confirmLocation(coordinates, LocationSource.LIST)
                            }
                        }
                    }
                    is OnTextInputted -> {
                        searchQuerySubject.onNext(searchAction.text)
                        observeSearchQuery()
                    }
                    ApplyLocationAction -> {
                        removeListener(DeliveryStateAction(this, 6).typed())
                    }
                    ClearLocationAction -> {
                        // Opens saved addresses as a bottom sheet and records that the list was
                        // shown from the delivery map.
                        val screenArguments = SavedAddressScreenArguments(null, false, false)
                        navController.launch(
                            SavedAddressesScreen(screenArguments),
                            BottomSheet(null, false, true),
                            false
                        )

                        AnalyticsManager.track(ShowAddressesScreenEvent(DeliveryInfoOption.DELIVERY_MAP))
                    }
                    UiEvent.Collapse -> {
                        // Only in DELIVERY, and only after some request exists, the last location
                        // is re-sent with flags false and true. observeStores then processes it as
                        // a fresh request and drops any earlier one still running.
                        val currentState = lifecycle.value
                        if (currentState?.selectedMethod == DeliveryMethod.DELIVERY) {
                            val request = storesRequests.value
                            if (request != null) {
                                storesRequests.onNext(StoresRequest(request.location, false, true))
                            }
                        }
                    }
                }
            }
            ErrorHandled -> {
                // The location-clearing effect is sent before the error is removed from state.
                register(ClearLocation(null))
                addListener(ErrorReducers.clearError)
            }
        }
    }

    override fun removeListener(block: (DeliveryTypesMapFragmentState) -> Unit) {
        store.removeListener(block)
    }

    // Exposes the one-shot effects sent through register, separate from the persistent state.
    override fun getComponent(): EffectFlow = effectRelay.effects()

    // The state the view observes; handle and the pipelines change it only through the store's
    // reducers.
    override fun getLifecycle(): LiveData<DeliveryTypesMapFragmentState> = store.stateHolder.state

    fun loadSavedAddresses() {
        // Each address passes through DeliveryStateAction kind 1 and then kind 2. A null from kind
        // 1 throws at the non-null assertion, and onErrorReturnItem then turns that failure, or
        // any load failure, into an empty list for DispatchConsumer kind 4.
        val addresses = getSavedAddressesWithAuthorizationUseCase.getSavedAddresses()
            .map<List<Any?>> { addresses -> addresses.map { DeliveryStateAction(this, 1)(it) }.map { DeliveryStateAction(this, 2)(it!!) } }
            .onErrorReturnItem(emptyList())
        addAction(addresses.applySchedulers().subscribe(DispatchConsumer(this, 4), ErrorConsumer(9)))
    }

    private fun observeSearchQuery() {
        // Queries are handled on the io scheduler from here until applySchedulers.
        var queries: Observable<String> = Observable.wrap(searchQuerySubject).observeOn(Schedulers.io())
        val currentState = lifecycle.value
        val deliveryOption = currentState?.selectedMethod ?: DeliveryMethod.DELIVERY
        // Branches follow DeliveryMethod declaration order: 0 is the extra-processing path and 1
        // passes queries straight through. Reordering the enum changes this.
        when (deliveryOption.ordinal) {
            0 -> {
                val observedQueries = queries.doOnNext(DispatchConsumer(this, 1))
                // An empty query shows the saved addresses again (above) instead of being searched.
                queries = observedQueries.filter { it.isNotEmpty() }
            }
            1 -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
        // flatMapSingle runs every query's lookup without cancelling earlier ones, so results
        // reach DeliveryStateAction kind 4 in the order they complete, not the order typed.
        val results = queries.flatMapSingle(DeliverySourceMapper(this, 2).typedFn<String, Single<DeliveryTypesMapFragmentState>>())
        addAction(
            results.applySchedulers().subscribeBy(
                onError = ErrorHandlerReference(Logger2, 3).typed<Throwable, Unit>(),
                onNext = DeliveryStateAction(this, 4).typed<DeliveryTypesMapFragmentState, Unit>()
            )
        )
    }

    fun switchDeliveryType(type: DeliveryMethod) {
        // Every call adds a new camera pipeline into storesRequests. Idle events pass a one-second
        // debounce before becoming store requests.
        cameraIdleEvents
            .doOnNext(DispatchConsumer(this, 8))
            .debounce(1L, TimeUnit.SECONDS)
            .map(FlowMappers.toStoresRequest)
            .subscribe(storesRequests)
        deliveryTypesDisposable?.dispose()
        // Ordinal 0 loads the last selected delivery types through the concrete repository and
        // applies DeliveryStateAction kind 5; any ordinal other than 0 or 1 only rebuilds the
        // camera pipeline.
        when (type.ordinal) {
            0 -> {
                val lastSelectedType =
                    (getLastSelectedDeliveryTypeUseCase.deliveryTypeRepository as DeliveryTypeRepositoryImpl)
                        .getDeliveryTypes()
                        .applySchedulers()
                addAction(lastSelectedType.subscribe(DispatchConsumer(this, 5), ErrorConsumer(10)))
                addListener(DeliveryStateAction(this, 5).typed())
            }
            1 -> {
                // The pick-up tab shows the stores (kind 0's reducer forces DELIVERY the same way).
                addListener { state -> state.copy(selectedMethod = DeliveryMethod.PICKUP) }
                removeListener(DeliveryStateAction(this, 7).typed())
            }
        }
    }

    fun requestCurrentLocation(isUserAction: Boolean) {
        // A user request carries UserLocation; an automatic one carries null, and handle answers
        // its Requested action by resetting to the default location.
        locationViewModelDelegate.handle(RequestLocation(if (isUserAction) UserLocation else null))
    }

    fun selectLocation(location: Coordinates) {
        // The subject gets the new coordinate first; StateUpdater kind 0 then runs with the same
        // location.
        selectedLocationSubject.onNext(location)
        removeListener(StateUpdater(this, location, 0).typed())
    }

    fun confirmLocation(location: Coordinates?, source: LocationSource?) {
        // Analytics is recorded only when a source is given; a store picked in search is first
        // confirmed with a null source, so that call records nothing.
        if (source != null) {
            AnalyticsManager.track(SelectLocationModeEvent(source))
        }
        // StateUpdater kind 1 applies the location as a reducer, then DeliveryStateAction kind 8
        // runs.
        addListener(StateUpdater(this, location, 1).typed())
        removeListener(DeliveryStateAction(this, 8).typed())
    }

    override fun register(effect: MapAction) {
        // Every map effect, such as MoveCamera or ClearLocation, goes through effectRelay, which
        // getComponent exposes to the view.
        effectRelay.accept(effect)
    }
}

// The merged helpers take and give Any; each kind is handed on where its own types are expected.
@Suppress("UNCHECKED_CAST")
private fun <T, R> Function1<*, *>.typed(): (T) -> R = this as (T) -> R

/**
 * An unchecked cast: wrong type arguments fail only when the function is called, with
 * ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : Any, R : Any> io.reactivex.rxjava3.functions.Function<*, *>.typedFn(): io.reactivex.rxjava3.functions.Function<T, R> =
    this as io.reactivex.rxjava3.functions.Function<T, R>
