package app.addresses

import app.addresses.model.AddAddressUiModel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import models.MyAddressUiModel

/**
 * Parcelize writes both constructor properties; the rows are kept as raw values (the state lives in
 * the view model and is not saved).
 */
@Parcelize
data class AddressListData(
    val addresses: @RawValue List<MyAddressUiModel>,
    val addAddressButton: AddAddressUiModel?
) : AddressListState() {

    // Reports itself under the state's short name.
    override fun toString(): String =
        "Data(addresses=$addresses, addAddressButton=$addAddressButton)"
}
