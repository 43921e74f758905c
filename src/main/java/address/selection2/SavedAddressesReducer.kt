/*
 * Copies the saved addresses into the delivery search panel and leaves the rest of the state as it
 * was.
 */
package address.selection2

import app.delivery2.SearchLocationUiModel
import ru.av.vkusomania.R

/** Puts the user's saved addresses into the delivery map's search panel (the merged FeatureStateUpdater's kind 1). */
class SavedAddressesReducer(private val items: List<SearchLocationUiModel>) : (DeliveryTypesMapFragmentState) -> DeliveryTypesMapFragmentState {

    /**
     * The list drives the panel: with none, the bookmark is hidden and the initial search hint
     * shows; with two addresses, the bookmark shows and the hint is null.
     */
    override fun invoke(state: DeliveryTypesMapFragmentState): DeliveryTypesMapFragmentState =
        state.copy(deliveryUiModel = state.deliveryUiModel.let { deliveryUiModel ->
            deliveryUiModel.copy(
                searchLocationsUiModel = deliveryUiModel.searchLocationsUiModel.copy(
                    displayedSearchedStores = items,
                    isBookmarkVisible = items.isNotEmpty(),
                    hintTextResId = if (items.isEmpty()) R.string.delivery_type_initial_hint_search_address else null
                )
            )
        })
}
