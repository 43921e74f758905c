/*
 * Gson-mapped payload for a loyalty present: text, a required task string, a background, and a tag
 * that may be absent from the JSON.
 */
package app.ecom.network

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.TagNetworkData
import com.google.gson.annotations.SerializedName

data class EcomLoyaltyPresentNetworkData(
    @SerializedName("text")
    val text: String,
    @SerializedName("requiredTask")
    val requiredTask: String,
    @SerializedName("background")
    val background: BackgroundNetworkData,
    @SerializedName("tag")
    val tag: TagNetworkData?,
)
