/*
 * Gson-mapped partner entry with an optional image, optional header text and an optional button as
 * its link.
 */
package app.anniversary.tag

import com.google.gson.annotations.SerializedName

data class PartnerNetworkData(
    @SerializedName("image")
    val image: String?,

    @SerializedName("header")
    val header: String?,

    @SerializedName("link")
    val link: ButtonNetworkData?
)
