package address.selection2

import app.store.Store

/** Puts the loaded pickup stores on the map, with the one to open on (or none) selected. */
class PickupStoresReducer(private val stores: List<Store>, private val selected: Store?) : (DeliveryTypesMapFragmentState) -> DeliveryTypesMapFragmentState {
    override fun invoke(state: DeliveryTypesMapFragmentState): DeliveryTypesMapFragmentState =
        state.copy(pickupUiModel = state.pickupUiModel.copy(stores = stores, selectedStore = selected))
}
