package app.checkout.network

import le.b_2

/**
 * Coordinates are held as strings, so parse lon and lat before any arithmetic.
 */
data class AddressNetworkData(
        @b_2("pk")
        var addressPk: String,
        @b_2("addressName")
        var addressName: String,
        @b_2("lon")
        var lon: String,
        @b_2("lat")
        var lat: String
)
