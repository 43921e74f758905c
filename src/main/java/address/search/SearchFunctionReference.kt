/*
 * Callable reference into the search view model, chosen by case index: 0 turns the query stream
 * into a stream of result states for the screen's argument type, 1 maps a saved user address to a
 * found-address row, and any other index maps a store to such a row. The name and signature
 * strings given to the base class identify the matching view model member; invoke does the work
 * with the receiver cast back to the view model.
 */
package address.search

import address.AddressMatchType as AddressPrecision
import app.address.AddressUiModel
import app.screen.args.AddressArguments
import app.screen.args.StoreArguments
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import kotlin.jvm.internal.FunctionReferenceImpl
import location.DistanceUnit
import app.user.model.UserAddress
import app.store.Store
import address.ui.FoundAddressUiModel

class SearchFunctionReference(viewModel: Any?, val caseIndex: Int) :
    FunctionReferenceImpl(
        1,
        viewModel,
        SearchViewModel::class.java,
        when (caseIndex) {
            1 -> "mapSavedAddress"
            2 -> "mapStoreToAddress"
            else -> "transformToRelevantSearch"
        },
        when (caseIndex) {
            1 -> "mapSavedAddress(Lru/av/domain/entities/profile/UserAddress;)Lru/av/feature/address/screens/search/model/SearchAddressUiModel\$FoundAddressUiModel;"
            2 -> "mapStoreToAddress(Lru/av/domain/entities/stores/Store;)Lru/av/feature/address/screens/search/model/SearchAddressUiModel\$FoundAddressUiModel;"
            else -> "transformToRelevantSearch(Lio/reactivex/rxjava3/core/Flowable;)Lio/reactivex/rxjava3/core/Flowable;"
        },
        0
    ), Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val queries = (p1 as Flowable<Any>)
                val viewModel = receiver as SearchViewModel
                // Address searches switch to the main thread and run each query through
                // AddressQuerySearch; store searches load, filter and query the stores, map each
                // store to a row and wrap the rows in a result list.
                return when (val arguments = viewModel.arguments) {
                    is AddressArguments ->
                        queries.observeOn(AndroidSchedulers.mainThread())
                            .flatMapSingle(AddressQuerySearch(viewModel, arguments))

                    is StoreArguments -> queries.flatMapSingle { StoreRegionFilter(viewModel, arguments, 1).apply(it) as Single<List<*>> }
                        .map { stores -> stores.map(SearchFunctionReference(viewModel, 2)) }
                        .map { rows -> SearchAddressList(rows as List<address.ui.AddressUiModel>) }
                }
            }
            1 -> {
                val userAddress = (p1 as UserAddress)
                val viewModel = receiver as SearchViewModel
                // The saved address goes through the view model's mapper and is wrapped as a found
                // row.
                return FoundAddressUiModel(viewModel.savedAddressesMapper.toUiModel(userAddress))
            }
            else -> {
                val store = (p1 as Store)
                val mapper = (receiver as SearchViewModel).storeToAddressUiModelMapper
                val distance = store.distance
                // Distances below one kilometre are shown in metres
                val distanceText = if (distance != null) {
                    // For example 0.4 km is below 1.0, so the metre value is shown with the metre
                    // label, while 2.5 km is shown in kilometres.
                    if (distance.convertTo(DistanceUnit.KILOMETERS) < 1.0) {
                        "${distance.convertTo(DistanceUnit.METERS)} ${mapper.metersLabel}"
                    } else {
                        "${distance.convertTo(DistanceUnit.KILOMETERS)} ${mapper.kilometersLabel}"
                    }
                } else {
                    // A store without a distance gets no distance text.
                    null
                }
                // Only name, address, distance text and coordinates come from the store; a missing
                // store address becomes an empty string and precision is set to exact.
                val address = AddressUiModel(
                    null,
                    store.name,
                    store.address ?: "",
                    distanceText,
                    store.coordinates,
                    "",
                    "",
                    null,
                    null,
                    AddressPrecision.EXACT,
                    null,
                    null,
                    null,
                    null,
                    components = emptyList(),
                    formattedAddress = "",
                )
                return FoundAddressUiModel(address)
            }
        }
    }

}
