/*
 * A data class Action2 carrying one UserAddress, compared by value.
 */
package app.addresses.model

import app.events2.Action2
import app.user.model.UserAddress

data class AddressSelected(val address: UserAddress) : Action2
