/*
 * Gson-mapped button with colors, text, link type and value, an image and a header; every field is
 * nullable, so a missing JSON key gives null.
 */
package app.anniversary.tag

import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

/**
 * The JSON key optimizedImage fills the image property.
 */
data class ButtonNetworkData(
    @SerializedName("backgroundColor")
    val backgroundColor: String?,
    @SerializedName("textColor")
    val textColor: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("linkType")
    val linkType: LinkType?,
    @SerializedName("linkValue")
    val linkValue: String?,
    @SerializedName("optimizedImage")
    val image: OptimizedImageNetworkData?,
    @SerializedName("header")
    val header: ButtonHeaderNetworkData?
)
