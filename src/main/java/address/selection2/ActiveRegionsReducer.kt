package address.selection2

import address.Region

/** The regions the pickup map shows stores of (the merged DispatchLambda's kind 28). */
class ActiveRegionsReducer(private val regions: Set<Region>) : (DeliveryTypesMapFragmentState) -> DeliveryTypesMapFragmentState {

    // Active regions are replaced with the set held by target, and the address search stops
    // loading in the same copy.
    override fun invoke(p1: DeliveryTypesMapFragmentState): DeliveryTypesMapFragmentState = p1.copy(
        pickupUiModel = p1.pickupUiModel.copy(
            activeRegions = regions
        ),
        deliveryUiModel = p1.deliveryUiModel.copy(
            searchLocationsUiModel = p1.deliveryUiModel.searchLocationsUiModel.copy(
                isLoading = false
            )
        )
    )
}
