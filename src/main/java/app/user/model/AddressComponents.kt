/*
 * Immutable value pairing a kind with a name, writable through Java serialization.
 */
package app.user.model

import java.io.Serializable

data class AddressComponents(
    val kind: String,
    val name: String
) : Serializable
