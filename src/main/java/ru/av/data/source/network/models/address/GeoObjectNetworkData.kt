/*
 * Gson reads one geocoder result into these nested classes: the place's name and description, its
 * point, and its metadata, which wraps the address data. The address data holds the match
 * precision, a chain from country to administrative area to locality, and the list of components
 * with the formatted whole text.
 */
package ru.av.data.source.network.models.address

import com.google.gson.annotations.SerializedName

/** A place the geocoder found: its name, the point ("longitude latitude") and its address data. */
data class GeoObjectNetworkData(
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("Point") val point: Point?,
    @SerializedName("metaDataProperty") val metaData: MetaData?,
) {
    /**
     * The "pos" value is kept as one unsplit string; nothing here parses it into numbers.
     */
    data class Point(@SerializedName("pos") val coordinates: String)

    data class MetaData(@SerializedName("GeocoderMetaData") val address: AddressNetworkData?)

    data class AddressNetworkData(
        @SerializedName("precision") val matchType: MatchType?,
        @SerializedName("AddressDetails") val countryHolder: CountryHolder?,
        @SerializedName("Address") val components: Components?,
    ) {
        enum class MatchType {
            @SerializedName("exact") EXACT,
            @SerializedName("number") NUMBER,
            @SerializedName("near") NEAR,
            @SerializedName("range") RANGE,
            @SerializedName("street") STREET,
            @SerializedName("other") OTHER,
        }

        data class CountryHolder(@SerializedName("Country") val country: Country?)

        data class Country(
            @SerializedName("CountryNameCode") val countryCode: String?,
            @SerializedName("CountryName") val countryName: String?,
            @SerializedName("AdministrativeArea") val administrativeArea: AdministrativeArea?,
        )

        data class AdministrativeArea(
            @SerializedName("Locality") val localized: Locality?,
            @SerializedName("AdministrativeAreaName") val name: Name?,
        )

        data class Locality(@SerializedName("text") val text: String?, @SerializedName("LocalityName") val name: Name?)

        /**
         * Names arrive as objects holding a "value" field, not as plain strings.
         */
        data class Name(@SerializedName("value") val value: String?)

        /** The address's parts and its whole text. */
        data class Components(
            @SerializedName("Components") val kinds: List<Kind>?,
            @SerializedName("formatted") val comment: String?,
        )

        /**
         * The kind is kept as a raw string, not an enum, so any kind the server sends is accepted.
         */
        data class Kind(@SerializedName("kind") val kind: String, @SerializedName("name") val name: String)
    }
}
