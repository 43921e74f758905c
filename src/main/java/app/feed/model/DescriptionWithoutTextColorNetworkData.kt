/*
 * Pairs a type string with text read from the JSON key "value".
 */
package app.feed.model

import com.google.gson.annotations.SerializedName

data class DescriptionWithoutTextColorNetworkData(
    @SerializedName("type") val type: String,
    @SerializedName("value") val text: String
)
