/*
 * Gson model of a quest partner: a header, an image and a ButtonNetworkData read from the JSON key
 * link.
 */
package quest2

import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName

data class QuestPartnerNetworkData(
    @SerializedName("header") val header: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("link") val link: ButtonNetworkData?,
)
