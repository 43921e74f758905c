/*
 * Action pairing a MessageFragmentAction with the address it concerns.
 */
package app.addresses

import models.MyAddressUiModel
import updates.MessageFragmentAction

data class MessageFragmentActionWrapper(val messageFragmentAction: MessageFragmentAction, val address: MyAddressUiModel) : AddressAction()
