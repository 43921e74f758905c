/*
 * Gson fills these fields from the JSON keys named in each SerializedName. Every field is nullable
 * with a null default, so a missing key leaves that field null.
 */
package app.valnonor

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.LinkType
import com.google.gson.annotations.SerializedName

data class ValnoNorNetworkData(
    @SerializedName("description") val description: TextNetworkData? = null,
    @SerializedName("linkType") val linkType: LinkType? = null,
    @SerializedName("linkValue") val linkValue: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("mobileImage") val mobileImage: String? = null,
    @SerializedName("headerText") val headerText: String? = null,
    @SerializedName("message") val message: String? = null,
)
