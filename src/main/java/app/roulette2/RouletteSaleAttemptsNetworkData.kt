/*
 * Gson model of a roulette attempts-sale entry: description text, an integer points value and an
 * image, all required.
 */
package app.roulette2

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.description.TextNetworkData
import com.google.gson.annotations.SerializedName

data class RouletteSaleAttemptsNetworkData(
    @SerializedName("description") val description: TextNetworkData,
    @SerializedName("points") val points: Int,
    @SerializedName("image") val image: BackgroundNetworkData
)
