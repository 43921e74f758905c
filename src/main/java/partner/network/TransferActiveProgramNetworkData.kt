/*
 * Buttons offered for transfers: stamp, bonus and charity.
 */
package partner.network

import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName

/**
 * Each button is nullable and stays null when its key is absent from the JSON.
 */
data class TransferActiveProgramNetworkData(
    @SerializedName("stampButton") val stampButton: ButtonNetworkData?,
    @SerializedName("bonusButton") val bonusButton: ButtonNetworkData?,
    @SerializedName("charityButton") val charityButton: ButtonNetworkData?
)
