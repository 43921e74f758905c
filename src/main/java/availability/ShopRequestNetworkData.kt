/*
 * Gson shop entry for availability requests, sent as shop_id and area_code strings.
 */
package availability

import com.google.gson.annotations.SerializedName

data class ShopRequestNetworkData(

    @SerializedName("shop_id")
    private val shopId: String,

    @SerializedName("area_code")
    private val areaCode: String,
)
