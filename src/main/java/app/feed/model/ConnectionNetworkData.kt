/*
 * Models a connection feed item read from JSON: numeric id and order, background color and image,
 * four optional header texts, a required link button and an optional description.
 */
package app.feed.model

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName

/**
 * The header texts here are TextDetailsNetworkData objects, not plain strings.
 */
data class ConnectionNetworkData(
    @SerializedName("id") val id: Int,
    @SerializedName("order") val order: Int,
    @SerializedName("backgroundColor") val backgroundColor: String,
    @SerializedName("backgroundImage") val backgroundImage: String,
    @SerializedName("header") val header: TextDetailsNetworkData?,
    @SerializedName("headerSmall") val headerSmall: TextDetailsNetworkData?,
    @SerializedName("textAboveHeader") val textAboveHeader: TextDetailsNetworkData?,
    @SerializedName("textBelowHeader") val textBelowHeader: TextDetailsNetworkData?,
    @SerializedName("link") val link: ButtonNetworkData,
    @SerializedName("description") val description: TextNetworkData?,
)
