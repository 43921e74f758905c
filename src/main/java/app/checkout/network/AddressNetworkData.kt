/*
 * Carries an address from JSON with its key, name and two coordinates, all required strings.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

/**
 * The JSON key pk maps to addressPk. lon and lat stay strings here, so callers must parse them.
 */
data class AddressNetworkData(
        @SerializedName("pk")
        var addressPk: String,
        @SerializedName("addressName")
        var addressName: String,
        @SerializedName("lon")
        var lon: String,
        @SerializedName("lat")
        var lat: String
)
