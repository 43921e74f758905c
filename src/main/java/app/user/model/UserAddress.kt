/*
 * Immutable, Java-serializable address record combining required address lines, coordinates and
 * formatted text with optional details and a list of components.
 */
package app.user.model

import java.io.Serializable
import location.Coordinates
import location.Distance

/**
 * Java serialization also writes coordinates, distance and each component, so those types must be
 * Serializable; distance alone has a default of null.
 */
data class UserAddress(
    val id: String,
    val addressFirstLine: String,
    val addressSecondLine: String,
    val coordinates: Coordinates,
    val isDefault: Boolean,
    val country: AddressCountry?,
    val distance: Distance? = null,
    val district: String?,
    val town: String?,
    val apartmentOffice: String?,
    val porch: String?,
    val intercom: String?,
    val floor: String?,
    val isPrivateHouse: Boolean?,
    val formattedAddress: String,
    val addressComponents: List<AddressComponents>,
    val commentToAddress: String?
) : Serializable
