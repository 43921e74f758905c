/*
 * Gson model of a present's image, description, tag and colors; every field is nullable, and the
 * JSON key progress fills progressColor.
 */
package quest2

import app.anniversary.tag.TagNetworkData
import app.anniversary.description.TextNetworkData
import com.google.gson.annotations.SerializedName

data class PresentNetworkData(
    @SerializedName("image") val image: String?,
    @SerializedName("description") val description: TextNetworkData?,
    @SerializedName("tag") val tag: TagNetworkData?,
    @SerializedName("backgroundColor") val backgroundColor: String?,
    @SerializedName("progress") val progressColor: String?
)
