/*
 * Action to make an address the default, carrying its UI model.
 */
package app.addresses

import models.MyAddressUiModel

data class SetDefaultAddress(val address: MyAddressUiModel) : AddressAction()
