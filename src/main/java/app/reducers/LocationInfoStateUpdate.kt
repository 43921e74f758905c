package app.reducers

import address.selection2.DeliveryTypesMapFragmentState
import app.location2.LocationInfo

/**
 * The delivery map's state once the point under the pin is known ([LocationInfo], kind 2 of the
 * merged reducer): the address found there (null when none was) becomes the selected address and
 * fills the search input, and the apply button stops loading.
 */
class LocationInfoStateUpdate(private val locationInfo: LocationInfo) : (DeliveryTypesMapFragmentState) -> DeliveryTypesMapFragmentState {

    override fun invoke(state: DeliveryTypesMapFragmentState): DeliveryTypesMapFragmentState {
        val address = locationInfo.address
        val delivery = state.deliveryUiModel
        return state.copy(
            deliveryUiModel = delivery.copy(
                selectedAddress = address,
                searchLocationsUiModel = delivery.searchLocationsUiModel.copy(
                    searchText = address?.address ?: "",
                    isButtonApplyLoading = false,
                ),
            ),
        )
    }
}
