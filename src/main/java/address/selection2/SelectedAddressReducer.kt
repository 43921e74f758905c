package address.selection2

import app.address.AddressUiModel

/** Marks the address chosen elsewhere (a saved address, a search result) as the delivery map's address. */
class SelectedAddressReducer(private val address: AddressUiModel) : (DeliveryTypesMapFragmentState) -> DeliveryTypesMapFragmentState {
    override fun invoke(state: DeliveryTypesMapFragmentState): DeliveryTypesMapFragmentState =
        state.copy(deliveryUiModel = state.deliveryUiModel.copy(selectedAddress = address))
}
