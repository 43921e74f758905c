package app.addresses

import addressmodel.AddAddressButton
import app.user.model.UserAddress
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes both constructor properties, so their types must be ones it can write.
 */
@Parcelize
data class AddressListData(
    val addresses: List<UserAddress>,
    val addAddressButton: AddAddressButton?
) : AddressListState() {

    // Reports itself under the state's short name.
    override fun toString(): String =
        "Data(addresses=$addresses, addAddressButton=$addAddressButton)"
}
