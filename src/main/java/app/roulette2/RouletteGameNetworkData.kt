/*
 * Gson model of one roulette game: the attempt count, wheel image settings, a GameState value and
 * a tab label, all non-null.
 */
package app.roulette2

import com.google.gson.annotations.SerializedName

data class RouletteGameNetworkData(
    @SerializedName("currentAttempts") val currentAttempts: Int,
    @SerializedName("rouletteImage") val rouletteImage: RouletteImageNetworkData,
    @SerializedName("gameState") val gameState: GameState,
    @SerializedName("tabLabel") val tabLabel: String,
)
