/*
 * Action asking to make an address the default, carrying its model.
 */
package app.addresses

import models.MyAddressUiModel

data class SetDefaultAddressRequested(val address: MyAddressUiModel) : AddressAction()
