/*
 * Gson-mapped query wrapper whose single "value" field may be null.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class QueryNetworkData(
    @SerializedName("value")
    val value: String?
)
