/*
 * Gson-mapped social link in which the JSON url maps to linkUrl and icon maps to iconUrl.
 */
package receipts

import com.google.gson.annotations.SerializedName

data class CopywriteSocialNetworkData(

    @SerializedName("url")
    val linkUrl: String,

    @SerializedName("icon")
    val iconUrl: String,

    )
