/*
 * Gson model of a prize block: a header string, description text and a list of prize entries.
 */
package app.roulette2

import app.anniversary.description.TextNetworkData
import com.google.gson.annotations.SerializedName

/**
 * Each list item uses the same RoulettePrizeInfoNetworkData type as
 * RouletteSuccessesNetworkData.prizes.
 */
data class RoulettePrizeBlockNetworkData(
    @SerializedName("header") val header: String,
    @SerializedName("description") val description: TextNetworkData,
    @SerializedName("prizes") val prizes: List<RoulettePrizeInfoNetworkData>
)
