/*
 * Action to remove this address from the list and from the profile.
 */
package app.addresses2

import app.address3.SavedAddressUiModel

data class OnRemoveAddress(val address: SavedAddressUiModel) : AddressAction()
