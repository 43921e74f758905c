/*
 * Action asking the view model to open this address's edit screen.
 */
package app.addresses2

import app.address3.SavedAddressUiModel

data class OnAddressEdit(val address: SavedAddressUiModel) : AddressAction()
