/*
 * Action choosing this address; a UserAddress payload is forwarded to the selection acceptor.
 */
package app.addresses2

import app.address3.SavedAddressUiModel

data class OnSelectAddress(val address: SavedAddressUiModel) : AddressAction()
