/*
 * Gson-mapped list of rating entries that defaults to empty when the key is absent.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class RatingsOnPointsNetworkData(
    @SerializedName("ratingsOnPoints")
    val ratingsOnPoints: List<RatingsOnPointNetworkData> = emptyList()
)
