/*
 * Holds the display content of one privilege, read from JSON by Gson, with each property bound to
 * the key named in its SerializedName annotation.
 */
package privilege3

import com.google.gson.annotations.SerializedName
import app.anniversary.description.TextNetworkData
import app.anniversary.tag.IconNetworkData
import app.anniversary.tag.TagNetworkData
import app.anniversary.tag.ValidityNetworkData
import app.network.OptimizedImageNetworkData

data class PrivilegeContentNetworkData(
    @SerializedName("headingDescription")
    val headingDescription: TextNetworkData?,
    @SerializedName("valid")
    val valid: ValidityNetworkData?,
    @SerializedName("tag")
    val tag: TagNetworkData,
    @SerializedName("icon")
    val icon: IconNetworkData,
    @SerializedName("image")
    val image: String,
    @SerializedName("optimizedImage")
    val optimizedImage: OptimizedImageNetworkData?,
    @SerializedName("textAboveHeader")
    val textAboveHeader: String?,
    @SerializedName("textBelowHeader")
    val textBelowHeader: String?,
)
