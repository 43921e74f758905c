/*
 * Holds a country's code, name and url, each nullable when the JSON lacks it.
 */
package app.network.model

data class CountryNetworkData(
    @com.google.gson.annotations.SerializedName("code") var code: String?,
    @com.google.gson.annotations.SerializedName("name") var name: String?,
    @com.google.gson.annotations.SerializedName("url") var url: String?
)
