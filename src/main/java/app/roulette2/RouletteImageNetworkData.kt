/*
 * Gson model of the roulette wheel's look: the cursor color and two wheel colors kept as raw
 * strings, plus the spin button's data.
 */
package app.roulette2

import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName

data class RouletteImageNetworkData(
    @SerializedName("cursorColor") val cursorColor: String,
    @SerializedName("firstRouletteColor") val firstRouletteColor: String,
    @SerializedName("secondRouletteColor") val secondRouletteColor: String,
    @SerializedName("spinButton") val spinButton: ButtonNetworkData
)
