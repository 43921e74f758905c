/*
 * Wraps a nullable user address in a Serializable argument object.
 */
package app.address2

import app.user.model.UserAddress
import java.io.Serializable

data class AddressMapArguments(
    val address: UserAddress?
) : Serializable
