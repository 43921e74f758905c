/*
 * Gson model of one roulette prize, used both in prize blocks and in success lists, where the
 * nullable fields may be missing from the JSON.
 */
package app.roulette2

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.description.TextNetworkData
import app.anniversary.tag.TagNetworkData
import com.google.gson.annotations.SerializedName

/**
 * The JSON key background fills the property backgroundColor, typed BackgroundNetworkData;
 * smallImage, header, tag and warning are the only nullable fields.
 */
data class RoulettePrizeInfoNetworkData(
    @SerializedName("id") val id: String,
    @SerializedName("image") val image: BackgroundNetworkData,
    @SerializedName("smallImage") val smallImage: BackgroundNetworkData?,
    @SerializedName("header") val header: String?,
    @SerializedName("description") val description: TextNetworkData,
    @SerializedName("tag") val tag: TagNetworkData?,
    @SerializedName("warning") val warning: TextNetworkData?,
    @SerializedName("countPrizeDone") val countPrizeDone: Int,
    @SerializedName("available") val available: Boolean,
    @SerializedName("background") val backgroundColor: BackgroundNetworkData
)
