/*
 * Gson-mapped delivery address of a customer: formatted text, coordinates, country, address
 * components and optional apartment details. Every property is private, so values leave an
 * instance only through Gson serialization, toString, or comparison. A shorter secondary
 * constructor builds an address without apartment details, and the nested Country holds an ISO
 * code that defaults to RU when built without arguments. Equality and hashing cover all thirteen
 * properties.
 */
package app.cart.network

import app.checkout.network.AddressKindNetworkData
import com.google.gson.annotations.SerializedName

/**
 * Coordinates are kept as strings and compared textually, so "55.7" and "55.70" make two addresses
 * unequal.
 */
class CustomerAddressNetworkData constructor(
    @SerializedName("formattedAddress")
    private val formattedAddress: String,
    @SerializedName("addressDescription")
    private val addressDescription: String,
    @SerializedName("lon")
    private val lon: String,
    @SerializedName("lat")
    private val lat: String,
    @SerializedName("addressName")
    private val addressName: String,
    @SerializedName("country")
    private val country: Country,
    @SerializedName("components")
    private val components: List<AddressKindNetworkData>,
    @SerializedName("commentToAddress")
    private val commentToAddress: String?,
    @SerializedName("privateHouse")
    private val isPrivateHouse: Boolean,
    @SerializedName("apartmentOffice")
    private val apartmentOffice: String?,
    @SerializedName("porch")
    private val porch: String?,
    @SerializedName("floor")
    private val floor: String?,
    @SerializedName("intercom")
    private val intercom: String?
) {
    /**
     * For callers that have no apartment data: isPrivateHouse becomes false and apartmentOffice,
     * porch, floor and intercom become null. Its parameter count differs from the primary
     * constructor, so the two never clash in overload resolution.
     */
    constructor(
        formattedAddress: String,
        addressDescription: String,
        lon: String,
        lat: String,
        addressName: String,
        country: Country,
        components: ArrayList<AddressKindNetworkData>,
        commentToAddress: String?
    ) : this(
        formattedAddress = formattedAddress,
        addressDescription = addressDescription,
        lon = lon,
        lat = lat,
        addressName = addressName,
        country = country,
        components = components,
        commentToAddress = commentToAddress,
        isPrivateHouse = false,
        apartmentOffice = null,
        porch = null,
        floor = null,
        intercom = null
    )

    override fun toString(): String {
        return "CustomerAddressNetworkData(formattedAddress=$formattedAddress, addressDescription=$addressDescription, lon=$lon, lat=$lat, addressName=$addressName, country=$country, components=$components, commentToAddress=$commentToAddress, isPrivateHouse=$isPrivateHouse, apartmentOffice=$apartmentOffice, porch=$porch, floor=$floor, intercom=$intercom)"
    }

    override fun hashCode(): Int {
        var result = formattedAddress.hashCode()
        result = 31 * result + addressDescription.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + addressName.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + components.hashCode()
        result = 31 * result + (commentToAddress?.hashCode() ?: 0)
        // The Boolean contributes 1 when true and 0 when false.
        result = 31 * result + (if (isPrivateHouse) 1 else 0)
        result = 31 * result + (apartmentOffice?.hashCode() ?: 0)
        result = 31 * result + (porch?.hashCode() ?: 0)
        result = 31 * result + (floor?.hashCode() ?: 0)
        result = 31 * result + (intercom?.hashCode() ?: 0)
        return result
    }

    /**
     * Requires the exact same runtime class and checks the same thirteen properties that hashCode
     * folds in, so equal addresses always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CustomerAddressNetworkData

        if (formattedAddress != other.formattedAddress) return false
        if (addressDescription != other.addressDescription) return false
        if (lon != other.lon) return false
        if (lat != other.lat) return false
        if (addressName != other.addressName) return false
        if (country != other.country) return false
        if (components != other.components) return false
        if (commentToAddress != other.commentToAddress) return false
        if (isPrivateHouse != other.isPrivateHouse) return false
        if (apartmentOffice != other.apartmentOffice) return false
        if (porch != other.porch) return false
        if (floor != other.floor) return false
        if (intercom != other.intercom) return false

        return true
    }

    /**
     * Equality and hashing go by isocode alone; toString is not overridden, so the outer toString
     * prints the default Object representation for country.
     */
    class Country constructor(
        @SerializedName("isocode")
        private val isocode: String
    ) {

        /**
         * Gson uses a no-argument constructor when one exists and then sets only the keys present
         * in JSON, so a country object without an isocode key keeps RU.
         */
        constructor() : this(isocode = "RU")

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return isocode == (other as Country).isocode
        }

        override fun hashCode(): Int = isocode.hashCode()
    }
}
