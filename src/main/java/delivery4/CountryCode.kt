/*
 * Wraps an ISO country code string, which defaults to "RU" when none is given.
 */
package delivery4

data class CountryCode(
    val isocode: String = "RU"
) {
    override fun toString(): String = "IsoCountryCode(isocode=$isocode)"
}
