/*
 * Gson-mapped manufacturer that holds only the "url" JSON field.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class ManufacturerNetworkData(
    @SerializedName("url")
    val url: String
)
