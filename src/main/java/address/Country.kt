/*
 * Serializable country value, compared by ISO code and name.
 */
package address

data class Country(
    val isoCode: String,
    val name: String
) : java.io.Serializable {
    override fun toString(): String = "Country(isoCode=$isoCode, name=$name)"
}
