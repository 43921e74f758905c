/*
 * Action asking to delete an address, carrying that address's UI model.
 */
package app.addresses

import models.MyAddressUiModel

data class DeleteAddressRequested(val address: MyAddressUiModel) : AddressAction()
