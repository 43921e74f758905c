/*
 * Holds analytics category names that Gson parses from JSON.
 */
package app.network.model

data class AnalyticsNetworkData(
    @com.google.gson.annotations.SerializedName("categories") var categories: List<String>
)
