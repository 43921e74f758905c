/*
 * Holds three reducers of the delivery map's state, chosen by the ordinal given when it is built.
 * Each returns a copy of the state with one part reset, and the shared clearInput instance uses
 * ordinal 27.
 */
package address.selection2

/** The delivery map's search input reducers, moved out of the merged ScreenBinders (its kinds 25, 26 and 27). */
class MapInputReducer(private val ordinal: Int) : (DeliveryTypesMapFragmentState) -> DeliveryTypesMapFragmentState {

    override fun invoke(state: DeliveryTypesMapFragmentState): DeliveryTypesMapFragmentState {
        // Any ordinal other than 25 or 26 falls to the clear-input branch, so 0, for example, acts
        // like 27.
        return when (ordinal) {
            // Builds a fresh DeliveryUiModel whose first field is null and keeps only the search
            // panel, with its warning removed and the apply button out of loading.
            25 -> state.copy(
                deliveryUiModel = DeliveryUiModel(
                    null,
                    state.deliveryUiModel.searchLocationsUiModel.copy(
                        warningText = null,
                        isButtonApplyLoading = false,
                    ),
                ),
            )
            // Only the pickup side changes: the selected store is dropped and the delivery side is
            // kept.
            26 -> state.copy(
                pickupUiModel = state.pickupUiModel.copy(selectedStore = null),
            )
            /**
             * 27 - clearInputReducer
             */
            else -> state.copy(
                deliveryUiModel = state.deliveryUiModel.copy(
                    searchLocationsUiModel = state.deliveryUiModel.searchLocationsUiModel.copy(
                        searchText = "",
                        warningText = null,
                        isButtonApplyVisible = true,
                        isButtonApplyLoading = true,
                    ),
                ),
            )
        }
    }

    companion object {
        /** Every camera move clears the typed address (ScreenBinders.clearInputReducer). */
        @JvmField val clearInput = MapInputReducer(27)
    }
}
