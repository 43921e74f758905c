/*
 * Gson wrapper for the address list, where a missing addresses key leaves the list null.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

data class UserAddressesNetworkResponse(
    @SerializedName("addresses")
    val addresses: List<UserAddressNetworkData>?
)
