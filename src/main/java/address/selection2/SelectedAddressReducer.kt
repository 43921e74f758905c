package address.selection2

import app.address.AddressUiModel

/** Marks the address chosen elsewhere (a saved address, a search result) as the delivery map's address. */
class SelectedAddressReducer(private val address: AddressUiModel) : (TaltaRixFragmentState) -> TaltaRixFragmentState {
    override fun invoke(state: TaltaRixFragmentState): TaltaRixFragmentState =
        state.copy(deliveryUiModel = state.deliveryUiModel.copy(selectedAddress = address))
}
