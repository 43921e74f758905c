/*
 * Pairs the current query url with its query object, and either may be null.
 */
package app.network.model

data class CurrentQueryNetworkData(
    @com.google.gson.annotations.SerializedName("url") var url: String?,
    @com.google.gson.annotations.SerializedName("query") var query: QueryNetworkData?
)
