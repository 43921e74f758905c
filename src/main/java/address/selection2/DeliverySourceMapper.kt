/*
 * Builds the address-selection search pipelines as one RxJava Function whose behaviour is chosen
 * by kind, with instances of different kinds chained one after another. Kind 2 reads the selected
 * method from viewModel.lifecycle and picks a route. The delivery route runs a map search through
 * kinds 6, 5 and 7 and writes the rows into the delivery search panel. The pickup route filters
 * stores through kinds 8 to 11 and writes the rows into the pickup panel. Kinds 0, 1, 3 and 4
 * serve cart loading, stores by coordinates and location-change handling. Kind 9 reads
 * viewModel.lastLocation, which kind 1 writes.
 */
package address.selection2

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import app.address.AddressUiModel
import app.rx.operators.ValueBox as OptionalValue
import app.delivery.mapping.DeliveryInfoFunction
import app.delivery.method.DeliveryMethod
import app.delivery2.SearchLocationUiModel
import features.FeatureToggle
import app.location2.LocationChangeEvent
import app.location2.LocationInfo
import deliverymapping.DeliveryTypeMapping
import addresssearch.SuggestEmitter as MapKitSearchOnSubscribe
import address.ui.FoundAddressUiModel
import address.ui.SavedAddressHintUiModel
import address.ui.AddressUiModel as SearchLocationModel
import app.store.Store
import address.Region
import app.timeslots.TimeslotsFunction
import app.utils.LocationUtils
import location.Coordinates
import location.DistanceUnit
import ru.av.vkusomania.R

/**
 * kind is fixed at construction. search, apply, mapItems and updateState each switch on it, and
 * any kind they don't list falls to their else branch.
 */
class DeliverySourceMapper(val viewModel: AddressSelectionViewModel, val kind: Int) :
    Function<Any, Any> {

    /**
     * Reached from apply for kinds 2, 6 and 8. Kind 8, like any unlisted kind, takes the
     * store-search branch.
     */
    fun search(str: String): Single<*> {
        when (this.kind) {
            2 -> {
                // A null state or a null method counts as DELIVERY, so the map search runs before
                // any state exists.
                val method = (viewModel.lifecycle.value as DeliveryTypesMapFragmentState?)?.selectedMethod
                    ?: DeliveryMethod.DELIVERY
                return when (method) {
                    DeliveryMethod.DELIVERY -> {
                        // The query moves to the io scheduler before kind 6 searches. Kind 6's own
                        // chain maps the results through kind 5, and kind 7 writes them into the
                        // state. single() only casts the Single-returning step so flatMap accepts
                        // it.
                        Single.just<Any>(str).subscribeOn(Schedulers.io()).flatMap(DeliverySourceMapper(viewModel, 6).single()).map(DeliverySourceMapper(viewModel, 7))
                    }
                    DeliveryMethod.PICKUP -> {
                        // kind 8 finds matching stores, 9 sets each store's distance, 10 turns
                        // stores into rows, and 11 reaches apply's else branch, which writes them
                        // into the pickup panel.
                        Single.just<Any>(str).flatMap(DeliverySourceMapper(viewModel, 8).single()).map(DeliverySourceMapper(viewModel, 9)).map(DeliverySourceMapper(viewModel, 10)).map(DeliverySourceMapper(viewModel, 11))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            6 -> {
                // A query such as "  " yields an empty list without a search, so kind 7 then sets
                // the empty-list warning.
                return if (str.isBlank()) {
                    Single.just(emptyList<Any>())
                } else {
                    val controller = viewModel.searchMapKitController
                    // The emitter gets the controller, the query and two fixed coordinates, and
                    // its result list is mapped to rows by kind 5.
                    Single.create(MapKitSearchOnSubscribe(
                                controller,
                                str,
                                55.75222,
                                37.61556,
                            )).map(DeliverySourceMapper(viewModel, 5))
                }
            }
            else -> {
                // All stores are loaded, then passed through StoresResultMapper kinds 0 and 1,
                // each given the query.
                return viewModel.getStoresUseCase().flatMap(StoresResultMapper(str, viewModel, 0)).flatMap(StoresResultMapper(str, viewModel, 1))
            }
        }
    }

    /**
     * Kinds 2, 6 and 8 run search, 5, 9 and 10 run mapItems, and 7 with every unlisted kind (11 in
     * the pickup chain) runs updateState.
     */
    override fun apply(obj: Any): Any {
        when (this.kind) {
            0 -> {
                // false loads the cart from the server. true answers at once, without a request.
                return if (!(obj as Boolean)) {
                    viewModel.getDeliveryInfoUseCase.cartRepository.loadCart(false)
                } else {
                    Single.just(Unit)
                }
            }
            1 -> {
                val coordinates = obj as Coordinates
                // Stored before the stores load, so later distance steps (kind 9) measure from
                // this point.
                viewModel.lastLocation = coordinates
                return viewModel.getStoresUseCase().map(ListMapper(viewModel, coordinates, 0))
            }
            2 -> {
                return search(obj as String)
            }
            3 -> {
                val locationChangeEvent = obj as LocationChangeEvent
                // Unlike search, a null state or method is not defaulted here: it takes the else
                // branch and skips the address lookup.
                val method = (viewModel.lifecycle.value as DeliveryTypesMapFragmentState?)?.selectedMethod
                return when (method) {
                    DeliveryMethod.DELIVERY -> {
                        val location = locationChangeEvent.location
                        // The point is turned into addresses, then the list is passed through
                        // ListMapper kind 1 with the same location.
                        viewModel.getAddressUseCase.mapLocationToAddress(location).map(ListMapper(viewModel, location, 1))
                            // The first address found for the point, if any, paired with the event.
                            .map { addresses -> locationChangeEvent to OptionalValue((addresses as List<*>).firstOrNull()) }
                    }
                    else -> {
                        // Kind 4 gets the same pair shape, with an empty optional in place of an
                        // address.
                        Single.just(locationChangeEvent to OptionalValue<Any?>(null))
                    }
                }
            }
            4 -> {
                // Expects the pair built by kind 3.
                val pair = obj as Pair<*, *>
                val locationChangeEvent = pair.component1() as LocationChangeEvent
                val optionalAddress = pair.component2() as OptionalValue<*>

                // The method is read again here, so a switch to pickup after kind 3 ran still
                // takes the else branch.
                return if ((viewModel.lifecycle.value as DeliveryTypesMapFragmentState?)?.selectedMethod == DeliveryMethod.DELIVERY) {
                    val address = optionalAddress.value as AddressUiModel?
                    val location = locationChangeEvent.location
                    // The delivery types use case over the delivery types' repository: the one that
                    // TimeslotsFunction 17 reads (the cart's use case serves kind 0).
                    val deliveryInfoUseCase = viewModel.getDeliveryTypesUseCase
                    // The old-timeslots-API toggle result is passed to TimeslotsFunction 17
                    // together with the use case and the event's location.
                    val timeslots = deliveryInfoUseCase.isFeatureToggleEnabledUseCase(FeatureToggle.TIMESLOTS_OLD_API).flatMap(TimeslotsFunction(17, deliveryInfoUseCase, location))
                    // The timeslot result goes through DeliveryInfoFunction 9 with the delivery
                    // types mapper and the address, then through 10 with the event and the
                    // address.
                    timeslots.map(DeliveryInfoFunction(9, viewModel.deliveryTypesMapper, address)).map(DeliveryInfoFunction(10, locationChangeEvent, address))
                } else {
                    // For pickup, the result is a LocationInfo for the same location with both
                    // flags false and both other fields null.
                    Single.just(
                        LocationInfo(
                            LocationChangeEvent(
                                locationChangeEvent.location,
                                false,
                                false,
                            ),
                            null,
                            null,
                        ),
                    )
                }
            }
            5 -> {
                return mapItems(obj as List<*>)
            }
            6 -> {
                return search(obj as String)
            }
            7 -> {
                return updateState(obj as List<*>)
            }
            8 -> {
                return search(obj as String)
            }
            9 -> {
                return mapItems(obj as List<*>)
            }
            10 -> {
                return mapItems(obj as List<*>)
            }
            else -> {
                return updateState(obj as List<*>)
            }
        }
    }

    fun mapItems(list: List<*>): List<*> {
        when (this.kind) {
            5 -> {
                val destination = ArrayList<SearchLocationUiModel>()
                for (item in list) {
                    // Each result must be a SearchLocationModel. A found address becomes a row
                    // with its address text, location, distance and the model itself, and a
                    // saved-address hint is dropped. Any other subtype throws. For [found A, hint,
                    // found B] the result is [A, B], in order.
                    val mappedResult = when (val model = item as SearchLocationModel) {
                        is FoundAddressUiModel -> {
                            val address = model.addressUiModel
                            SearchLocationUiModel(
                                address.address,
                                address.location,
                                address.distance,
                                address,
                            )
                        }
                        is SavedAddressHintUiModel -> null
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (mappedResult != null) {
                        destination.add(mappedResult)
                    }
                }
                return destination
            }
            // Every store's distance is recomputed from viewModel.lastLocation, and that location
            // is also stored in the copy.
            9 -> {
                return list.map { item ->
                    val store = item as Store
                    Store.withDistance(
                        store,
                        LocationUtils.distanceBetween(viewModel.lastLocation, store.coordinates),
                        viewModel.lastLocation,
                    )
                }
            }
            else -> {
                // A null distance leaves formatted null. Under one kilometre, whole metres are
                // shown, and otherwise whole kilometres, truncated by toInt. For example, 0.45 km
                // gives "450 " plus meterUnit, and 3.7 km gives "3 " plus kilometerUnit. Every "-"
                // in the text is removed.
                val provider = viewModel.storesMapper
                return list.map { item ->
                    val store = item as Store
                    val distance = store.distance
                    val formatted = distance?.let { dist ->
                        val km = dist.convertTo(DistanceUnit.KILOMETERS)
                        if (km < 1.0) {
                            val m = dist.convertTo(DistanceUnit.METERS).toInt()
                            "$m ${provider.meterUnit}".replace("-", "")
                        } else {
                            val km2 = dist.convertTo(DistanceUnit.KILOMETERS).toInt()
                            "$km2 ${provider.kilometerUnit}".replace("-", "")
                        }
                    }
                    // A store without a name gets an empty title.
                    val title = store.name ?: ""
                    // Only MOSCOW and SAINT_PETERSBURG are accepted. Any other region throws
                    // NoWhenBranchMatchedException.
                    val city = when (store.region) {
                        Region.MOSCOW -> provider.context.getString(R.string.store_city_moscow)
                        Region.SAINT_PETERSBURG -> provider.context.getString(R.string.store_city_saint_petersburg)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // For example, the city string, then ", ", then the store address.
                    val subtitle = "$city, ${store.address}"
                    SearchLocationUiModel(title, subtitle, formatted, store)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun updateState(list: List<*>): DeliveryTypesMapFragmentState {
        return when (this.kind) {
            7 -> {
                val state = viewModel.lifecycle.value as DeliveryTypesMapFragmentState?
                if (state != null) {
                    state.copy(
                        deliveryUiModel = state.deliveryUiModel.copy(
                            searchLocationsUiModel = state.deliveryUiModel.searchLocationsUiModel.copy(
                                displayedSearchedStores = list as List<SearchLocationUiModel>,
                                searchText = null,
                                warningText = if (list.isEmpty()) viewModel.context.getString(R.string.delivery_type_empty_list_found_addresses_text) else null,
                            ),
                        ),
                    )
                } else {
                    // With no current state the method falls back to DELIVERY, unless the state
                    // appeared between the two reads, and the result comes from
                    // DeliveryTypeMapping instead of a copy.
                    val method = (viewModel.lifecycle.value as DeliveryTypesMapFragmentState?)?.selectedMethod ?: DeliveryMethod.DELIVERY
                    DeliveryTypeMapping.deliveryTypeOf(method)
                }
            }
            else -> {
                val state = viewModel.lifecycle.value as DeliveryTypesMapFragmentState?
                if (state != null) {
                    state.copy(
                        pickupUiModel = state.pickupUiModel.copy(
                            searchLocationsUiModel = state.pickupUiModel.searchLocationsUiModel.copy(
                                displayedSearchedStores = list as List<SearchLocationUiModel>,
                                searchText = null,
                            ),
                        ),
                    )
                } else {
                    val method = (viewModel.lifecycle.value as DeliveryTypesMapFragmentState?)?.selectedMethod ?: DeliveryMethod.DELIVERY
                    DeliveryTypeMapping.deliveryTypeOf(method)
                }
            }
        }
    }
}

// A step of this mapper that answers with a Single, typed for flatMap.
@Suppress("UNCHECKED_CAST")
private fun DeliverySourceMapper.single(): Function<Any, SingleSource<Any>> = Function { apply(it) as SingleSource<Any> }
