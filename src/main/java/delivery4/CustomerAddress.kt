/*
 * Serializable customer address: formatted text, description, name, coordinates as lon/lat
 * strings, country code, components and an optional comment.
 */
package delivery4

import address.AddressComponent
import java.io.Serializable

data class CustomerAddress (
    val formattedAddress: String,
    val addressDescription: String,
    val lon: String,
    val lat: String,
    val addressName: String,
    val country: CountryCode,
    val components: ArrayList<AddressComponent>,
    val commentToAddress: String?
) : Serializable
