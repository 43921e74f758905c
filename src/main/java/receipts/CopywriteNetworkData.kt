package receipts

import com.google.gson.annotations.SerializedName

/**
 * Gson matches fields by the JSON keys given here. It does not enforce Kotlin non-null types.
 */
data class CopywriteNetworkData(

    @SerializedName("version")
    val version: String,

    @SerializedName("copyright")
    val copyright: String,

    @SerializedName("socials")
    val socials: List<CopywriteSocialNetworkData>,
)
