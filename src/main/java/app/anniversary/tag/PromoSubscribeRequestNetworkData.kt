/*
 * Gson-mapped payload carrying a promotion id, a type string and a list of hybrid ids, all
 * non-null.
 */
package app.anniversary.tag

import com.google.gson.annotations.SerializedName

data class PromoSubscribeRequestNetworkData(
    @SerializedName("promotionId")
    val promotionId: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("hybridIdList")
    val hybridIdList: List<String>
)
