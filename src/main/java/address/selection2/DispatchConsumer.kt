/*
 * Routes values from several Rx streams into the address selection view model, with caseIndex
 * choosing how each value is read and handled. Most cases cast the value, then push a reducer
 * through addListener, send a camera command through register, or start another load. Cases 2 and
 * 3 act as the success and error consumers of the default address lookup that case 5 starts.
 */
package address.selection2

import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import app.address.AddressUiModel
import app.checkout.dispatch.CaseDispatcher
import app.delivery2.SearchLocationUiModel
import features.FeatureToggle
import io.reactivex.rxjava3.functions.Consumer
import app.rx.applySchedulers
import app.rx.operators.ValueBox
import app.screen.args.Pickup
import app.selection2.OnAddressSelected
import app.selection2.OnStoreSelected
import app.selection2.SelectionAction
import app.store.Store
import app.user.model.UserAddress
import delivery4.DeliveryType
import delivery4.SpecialOrder
import location.DistanceUnit

/**
 * caseIndex is fixed per instance; a value of the wrong type for its case fails its cast with
 * ClassCastException.
 */
class DispatchConsumer(
    private val owner: AddressSelectionViewModel,
    private val caseIndex: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        @Suppress("IMPLICIT_CAST_TO_ANY")
        when (caseIndex) {
            0 -> {
                when (val action = value as SelectionAction) {
                    is OnAddressSelected -> {
                        val address = action.address
                        // The chosen address goes into the UI model first, then its coordinates
                        // are selected on the map.
                        owner.addListener(SelectedAddressReducer(owner.userAddressToAddressUiModelMapper.toUiModel(address)))
                        owner.selectLocation(address.coordinates)
                    }

                    is OnStoreSelected -> owner.confirmLocation(action.location, null)
                }
            }

            1 -> {
                value as String
                // Only an empty query reloads the saved addresses; non-empty text is ignored here.
                if (value.isEmpty()) {
                    owner.loadSavedAddresses()
                }
            }

            2 -> {
                value as ValueBox<*>
                // The box may hold null when no default address exists, and then the device
                // location is requested instead.
                val address = value.value as UserAddress?
                address
                    ?.let { owner.selectLocation(it.coordinates) }
                    ?: owner.requestCurrentLocation(true)
            }

            3 -> {
                value as Throwable
                // A failed default-address lookup falls back to the device location as well.
                owner.requestCurrentLocation(true)
            }

            4 -> {
                val addresses = value as List<SearchLocationUiModel>
                owner.addListener(SavedAddressesReducer(addresses))
            }

            5 -> {
                val deliveryType = value as DeliveryType
                // The last published address wins over the delivery type's own location; with no
                // published address and a null type location, the default address is loaded
                // instead.
                val location = (owner.addressesSelectionEventPublisher.lastValue)
                    ?.coordinates
                    ?: deliveryType.location

                if (location != null) {
                    owner.register(MoveCamera(location, null))
                } else {
                    val useCase = owner.getDefaultAddressUseCase
                    // The subscription is kept through addAction, and its result comes back
                    // through cases 2 and 3 of new consumers.
                    owner.addAction(
                        useCase.isFeatureToggleEnabledUseCase(FeatureToggle.TIMESLOTS_OLD_API)
                            .flatMap { oldApi -> CaseDispatcher(useCase, 17).apply(oldApi) as io.reactivex.rxjava3.core.Single<*> }
                            .applySchedulers()
                            .subscribe(
                                DispatchConsumer(owner, 2),
                                DispatchConsumer(owner, 3)
                            )
                    )
                }
            }

            6 -> {
                val (shops, deliveryType) = value as Pair<List<Store>, DeliveryType?>

                val mode = owner.arguments.selectionMode as? Pickup
                val selectedShopLocation = mode?.selectedShopLocation
                // When a Pickup mode carries a selected location, a shop matches only by equal
                // coordinates; otherwise it matches by warehouse name against a SpecialOrder time
                // slot's warehouseId.
                val initialShop = shops.firstOrNull { shop ->
                    val isSelectedById = selectedShopLocation?.let { shop.coordinates == it }
                    isSelectedById ?: (shop.specialWarehouseName ==
                            (deliveryType as? SpecialOrder)?.timeSlot?.warehouseId)
                }

                owner.addListener(PickupStoresReducer(shops, initialShop))

                // A matched shop is confirmed at once; with no match, the camera moves toward the
                // nearest shop, but only if the first shop carries a user location.
                initialShop?.coordinates?.let { owner.confirmLocation(it, null) }
                    ?: run {
                        val userLocation = shops.firstOrNull()?.userLocation
                        if (userLocation != null) {
                            // The return inside the selector leaves accept entirely, so a single
                            // shop with no distance skips the camera move for all shops.
                            val storeOnNearestLocation = shops.minByOrNull { shop ->
                                shop.distance?.convertTo(DistanceUnit.METERS) ?: return
                            }
                            storeOnNearestLocation?.coordinates?.let { location ->
                                owner.register(MoveCameraToNearestShop(location, userLocation))
                            }
                        }
                    }
            }

            7 -> {
                val address = value as AddressUiModel
                val location = address.geolocation
                // Marks in the analytics store that the address came from search before the camera
                // moves to it.
                AnalyticsFieldStore.put(AnalyticsEvent.IS_ADDRESS_SELECTED_FROM_SEARCH, true, false)
                owner.register(MoveCamera(location, null))
            }

            else -> {
                // Any other index treats the value as a camera move and clears the map input.
                value as OnCameraMoved
                owner.addListener(MapInputReducer.clearInput)
            }
        }
    }
}
