/*
 * Carries a progress text with current and maximum amounts; Gson leaves any missing field null.
 */
package app.feed.model

import com.google.gson.annotations.SerializedName

data class AvAnniversaryProgressNetworkData(
    @SerializedName("text") val text: String?,
    @SerializedName("currentAmount") val currentAmount: Int?,
    @SerializedName("maxAmount") val maxAmount: Int?,
)
