/*
 * Holds one kind and name pair; a list of these forms the components of a delivery address.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

data class AddressKindNetworkData(
        @SerializedName("kind")
        val kind: String,
        @SerializedName("name")
        val name: String
)
