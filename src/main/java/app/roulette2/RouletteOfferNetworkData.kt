/*
 * Gson model of a roulette offer that pairs a required text description with a required image.
 */
package app.roulette2

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.description.TextNetworkData
import com.google.gson.annotations.SerializedName

data class RouletteOfferNetworkData(
    @SerializedName("description") val description: TextNetworkData,
    @SerializedName("image") val image: BackgroundNetworkData
)
