/*
 * Immutable value holding an isoCode and a name; data class equality compares both.
 */
package app.user.model

import java.io.Serializable

data class AddressCountry(
    val isoCode: String,
    val name: String
) : Serializable
