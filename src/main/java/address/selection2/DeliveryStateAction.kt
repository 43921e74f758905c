/*
 * Handles address-selection screen events as a Kotlin function whose kind picks the handler. Some
 * kinds map their input: a UserAddress to a ui model (1) or an address to a search row (2). Others
 * act on the view model: they report resolvable location errors (0), switch the delivery method
 * (3), route state snapshots through handleState (4, 6, 7, 8), reset both search texts (5), or
 * apply location info (all others). Effects go through viewModel.register for events, addListener
 * or store.addListener for reducers, and navController for navigation. Kind 7 subscribes to store
 * and delivery-type loading and keeps the disposable in the view model.
 */
package address.selection2

import address.Region
import analytics.AnalyticsManager
import app.common.EmptyAction
import app.address.AddressUiModel
import app.card.CardState
import app.delivery.method.DeliveryMethod
import app.delivery2.SearchLocationUiModel
import deliverydata.DeliveryTypeRepositoryImpl
import app.db.DefaultValues
import app.store.Store
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.rx.applySchedulers
import app.location2.LocationInfo
import app.navigation2.SharedTransitionParams
import app.navigation2.LocalNavigation
import app.navigation4.MapOptionType
import app.navigation4.NavOptionType
import app.reducers.LocationInfoStateUpdate
import app.screen.args.DeliveryScreenArguments
import app.search3.ErrorConsumer
import app.selection2.OnAddressSelected
import app.user.model.UserAddress
import com.google.android.gms.common.api.ResolvableApiException
import delivery.navigation.DeliveryScreen
import kotlin.jvm.internal.Lambda

/**
 * Lambda arity 1 matches the single argument invoke takes.
 */
class DeliveryStateAction(val viewModel: AddressSelectionViewModel, val kind: Int) :
    Lambda<Any?>(1), Function1<Any, Any?> {

    /**
     * Kind 4 takes the search panels of the state, 6 opens the delivery screen for the selected address, and 7
     * loads stores. Every other kind, including 8 from invoke, emits OnSelectStore.
     */
    fun handleState(state: DeliveryTypesMapFragmentState) {
        when (this.kind) {
            4 -> {
                // The search result was built from a state read earlier, on another thread: only its search panels
                // are taken, so that stores loaded meanwhile stay.
                viewModel.store.addListener { current ->
                    current.copy(
                        pickupUiModel = current.pickupUiModel.copy(searchLocationsUiModel = state.pickupUiModel.searchLocationsUiModel),
                        deliveryUiModel = current.deliveryUiModel.copy(searchLocationsUiModel = state.deliveryUiModel.searchLocationsUiModel),
                    )
                }
            }
            6 -> {
                // Runs only when an address is selected. The address is reported as selected, the
                // delivery screen opens and the event is tracked. Without an address nothing
                // happens.
                state.deliveryUiModel.selectedAddress?.let { address: AddressUiModel ->
                    viewModel.addressesSelectionEventAcceptor.handleEvent(
                        OnAddressSelected(viewModel.addressMapper.toModel(address)),
                    )
                    viewModel.navController.launch(
                        DeliveryScreen(
                            // Only the postponed product is given; the other arguments keep their defaults.
                            DeliveryScreenArguments(postponedProductInfo = null),
                        ),
                        LocalNavigation(sharedTransitionParams = SharedTransitionParams()),
                        false,
                    )
                    AnalyticsManager.track(
                        CardState(MapOptionType.MAP),
                    )
                    return
                }
            }
            7 -> {
                // Without cached stores, the list is loaded from the current location
                val stores = if (state.pickupUiModel.stores.isEmpty()) {
                    val locationUseCase = viewModel.getLocationOrDefaultUseCase
                    // Without a fix of the device, the stores are sorted from the default location.
                    val locationUpdates = locationUseCase.getLocationUseCase()
                        .onErrorReturnItem(DefaultValues.moscowLocation())
                    @Suppress("UNCHECKED_CAST")
                    locationUpdates.flatMap { location -> DeliverySourceMapper(viewModel, 1).apply(location) as Single<List<Store>> }
                        .toObservable()
                } else {
                    Observable.just(state.pickupUiModel.stores)
                }
                // The cast to the implementation is what exposes getDeliveryTypes.
                val deliveryTypes = (viewModel.getDeliveryTypesUseCase.deliveryTypeRepository as DeliveryTypeRepositoryImpl)
                    .getDeliveryTypes()
                    .toObservable()
                // combineLatest emits only after both sources have produced a value, pairing the
                // latest stores with the latest delivery types for DispatchConsumer 6. Errors from
                // either source go to ErrorConsumer 11.
                val disposable = Observable.combineLatest(stores, deliveryTypes) { found, type -> found to type }
                    .applySchedulers()
                    .subscribe(
                        DispatchConsumer(viewModel, 6),
                        ErrorConsumer(11),
                        EmptyAction(),
                    )
                viewModel.pendingSubscription = disposable
                viewModel.addAction(disposable)
                return
            }
            else -> {
                // OnSelectStore is registered only when a store is selected.
                state.pickupUiModel.selectedStore?.let { store ->
                    viewModel.register(
                        OnSelectStore(store),
                    )
                }
                return
            }
        }
    }

    override fun invoke(obj: Any): Any? {
        when (this.kind) {
            0 -> {
                val throwable = obj as Throwable
                // Only a resolvable error leads to a location-accuracy request carrying its
                // status. Any other throwable is ignored.
                if (throwable is ResolvableApiException) {
                    viewModel.register(
                        RequestGoogleLocationAccuracy(throwable.status),
                    )
                }
                return Unit
            }
            1 -> {
                return this.viewModel.userAddressToAddressUiModelMapper.toUiModel(obj as UserAddress)
            }
            2 -> {
                val addressUiModel = obj as AddressUiModel
                return SearchLocationUiModel(
                    addressUiModel.address,
                    addressUiModel.location,
                    addressUiModel.distance,
                    addressUiModel,
                )
            }
            3 -> {
                val deliveryMethod = obj as DeliveryMethod
                viewModel.switchDeliveryType(deliveryMethod)
                // Tracked only on a switch to DELIVERY, with the pickup-map option type.
                if (deliveryMethod == DeliveryMethod.DELIVERY) {
                    AnalyticsManager.track(
                        CardState(NavOptionType.PICKUP_MAP),
                    )
                }
                return Unit
            }
            4 -> {
                handleState(obj as DeliveryTypesMapFragmentState)
                return Unit
            }
            5 -> {
                val deliveryTypesMapFragmentState = obj as DeliveryTypesMapFragmentState
                // The camera moves only if the selected address has a geolocation.
                deliveryTypesMapFragmentState.deliveryUiModel.selectedAddress?.geolocation?.let { point ->
                    viewModel.register(
                        MoveCamera(point, null),
                    )
                }
                // Returns a copy with DELIVERY as the selected method and both search texts set to
                // an empty string. The selected address itself is kept.
                return deliveryTypesMapFragmentState.copy(
                    DeliveryMethod.DELIVERY,
                    deliveryTypesMapFragmentState.pickupUiModel.copy(
                        searchLocationsUiModel = deliveryTypesMapFragmentState.pickupUiModel.searchLocationsUiModel.copy(
                            searchText = "",
                        ),
                    ),
                    deliveryTypesMapFragmentState.deliveryUiModel.copy(
                        searchLocationsUiModel = deliveryTypesMapFragmentState.deliveryUiModel.searchLocationsUiModel.copy(
                            searchText = "",
                        ),
                    ),
                )
            }
            // Kind 8 has no branch in handleState, so it reaches the OnSelectStore branch.
            6, 7, 8 -> {
                handleState(obj as DeliveryTypesMapFragmentState)
                return Unit
            }
            else -> {
                val locationInfo = obj as LocationInfo
                val deliveryType = locationInfo.deliveryTypes
                @Suppress("UNCHECKED_CAST")
                val activeRegions: Set<Region> = deliveryType?.activeRegions as Set<Region>? ?: setOf(
                    Region.MOSCOW,
                )
                viewModel.availableRegions = activeRegions
                // The regions are always saved. No reducer is added when the state or the method
                // is null.
                when ((viewModel.lifecycle.value as DeliveryTypesMapFragmentState?)?.selectedMethod) {
                    DeliveryMethod.DELIVERY -> {
                        viewModel.addListener(
                            LocationInfoStateUpdate(locationInfo),
                        )
                        return Unit
                    }
                    DeliveryMethod.PICKUP -> {
                        viewModel.addListener(
                            ActiveRegionsReducer(viewModel.availableRegions),
                        )
                        return Unit
                    }
                    else -> return Unit
                }
            }
        }
    }
}
