/*
 * Gson-mapped unit with an optional symbol and name, either of which may be null.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class FeatureUnitNetworkData(
    @SerializedName("symbol")
    val symbol: String?,

    @SerializedName("name")
    val name: String?,
)
