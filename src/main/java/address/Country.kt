package address

/**
 * Equality and hashCode come from the data class over isoCode and name.
 */
data class Country(
    val isoCode: String,
    val name: String
) {
    override fun toString(): String = "Country(isoCode=$isoCode, name=$name)"
}
