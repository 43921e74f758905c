/*
 * Gson model of a roulette footer, where @SerializedName binds each JSON key to the property of
 * the same name.
 */
package app.roulette2

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName

/**
 * Button and policy are nullable, so either may be absent; background is non-null.
 */
data class RouletteFooterNetworkData(
    @SerializedName("button") val button: ButtonNetworkData?,
    @SerializedName("policy") val policy: TextNetworkData?,
    @SerializedName("background") val background: BackgroundNetworkData,
)
