/*
 * Action to edit an address, carrying that address's UI model.
 */
package app.addresses

import models.MyAddressUiModel

data class EditAddress(val address: MyAddressUiModel) : AddressAction()
