/*
 * Gson model holding a required primary string and a nullable secondary string.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class OptimizedImageNetworkData(
    @SerializedName("primary") val primary: String,
    @SerializedName("secondary") val secondary: String?
)
