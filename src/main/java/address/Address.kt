/*
 * Models one resolved address as a serializable value: raw and formatted strings, coordinates,
 * country, district, town, match precision and named components. Equality, hashing and the text
 * form are written by hand and cover the same eleven fields, so equal instances always hash alike
 * and can serve as map keys or set members.
 */
package address

import java.io.Serializable

import location.Coordinates

class Address(val address: String?, val location: String?, val geoLocation: Coordinates?,
        val country: Country?, val district: String?, val town: String?,
        val precision: AddressMatchType?, val components: List<AddressComponent>,
        val formattedAddress: String?
) : Serializable {
    /**
     * Set at construction rather than taken from the constructor, yet still part of equals,
     * hashCode and toString.
     */
    val commentToAddress: String = ""
    val distance: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Address) return false

        if (address != other.address) return false
        if (location != other.location) return false
        if (distance != other.distance) return false
        if (geoLocation != other.geoLocation) return false
        if (country != other.country) return false
        if (district != other.district) return false
        if (town != other.town) return false
        if (precision != other.precision) return false
        // List equality goes element by element and depends on order; each AddressComponent
        // compares by kind and name.
        if (components != other.components) return false
        if (formattedAddress != other.formattedAddress) return false
        if (commentToAddress != other.commentToAddress) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier chain; each null field adds 0, so missing values still give
        // a stable hash.
        var result = address?.hashCode() ?: 0
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (geoLocation?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (district?.hashCode() ?: 0)
        result = 31 * result + (town?.hashCode() ?: 0)
        result = 31 * result + (precision?.hashCode() ?: 0)
        result = 31 * result + components.hashCode()
        result = 31 * result + (formattedAddress?.hashCode() ?: 0)
        result = 31 * result + commentToAddress.hashCode()
        return result
    }

    override fun toString(): String =
        "Address(address=$address, location=$location, distance=$distance, " +
                "geoLocation=$geoLocation, country=$country, district=$district, " +
                "town=$town, precision=$precision, components=$components, " +
                "formattedAddress=$formattedAddress, commentToAddress=$commentToAddress)"
}
